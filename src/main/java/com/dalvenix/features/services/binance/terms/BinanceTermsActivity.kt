/*
 * Shows the Binance terms screen: a checkbox whose label holds a tappable terms phrase that opens
 * the consent link in a web view, and a confirm button whose enabled state follows the box.
 * Checking the box writes buttonEnabled into the view model's uiState, and the uiState collector
 * mirrors that onto the button. Confirming calls onTermsConfirmed. An OpenBinanceExchange event
 * then starts BinanceExchangeActivity with the service and closes this screen. The PrivateService
 * arrives as a parcelable extra and is handed to the view model last, after both collectors are
 * registered.
 */
package com.dalvenix.features.services.binance.terms

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.binance.exchange.BinanceExchangeActivity
import com.dalvenix.features.services.databinding.ActivityBinanceTermsBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel

class BinanceTermsActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_binance_terms

    private val binding by viewBinding(ActivityBinanceTermsBinding::bind)

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val viewModel by viewModel<BinanceTermsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val service = intent.getParcelableExtra<PrivateService>(EXTRA_SERVICE)
        // Without the extra, setup stops after super.onCreate, leaving no listeners, collectors or
        // view model service.
        if (service == null) {
            return
        }
        binding.apply {
            val termsString = getString(R.string.services_binance_select_termsconditions)
            checkboxAgree.apply {
                val ss = SpannableString(text)
                // Color resource id, resolved by the span helper
                val termsStringColor = R.color.colorPrimary
                // The span start comes from indexOf, which yields -1 if the checkbox label does
                // not contain the terms phrase.
                ss.setClickableSpan(
                    this@BinanceTermsActivity,
                    ss.indexOf(termsString),
                    termsString.length,
                    termsStringColor,
                ) {
                    // A null context skips opening the web view.
                    context?.let {
                        Actions.openWebView(
                            it,
                            getString(R.string.declaration_of_consent_link),
                            "",
                            "BinanceTerms",
                            null,
                        )
                    }
                }
                text = ss

                isChecked = false
                // A ClickableSpan only receives taps when the view uses LinkMovementMethod.
                setMovementMethod(LinkMovementMethod.getInstance())

                setInfoClickListener(null)
                // Each check change copies the current state with the new flag, so uiState must be
                // a MutableStateFlow.
                setOnCheckedChangeListener { isChecked ->
                    viewModel.uiState.update { it.copy(buttonEnabled = isChecked) }
                }
            }
            confirmButton.setDebouncedOnTapListener {
                viewModel.onTermsConfirmed()
            }
        }
        viewModel.uiState.collectWhenStarted(this) {
            binding.confirmButton.isEnabled = it.buttonEnabled
        }
        viewModel.events.collectWhenStarted(this) {
            when (it) {
                is BinanceTermsEvent.OpenBinanceExchange -> {
                    val intent = Intent(this, BinanceExchangeActivity::class.java)
                        .putExtra(EXTRA_SERVICE, it.service)
                    startActivity(intent)
                    // Finishing removes this screen, so going back from the exchange screen does
                    // not return here.
                    finish()
                }
            }
        }
        viewModel.service = service
    }

    companion object {
        /**
         * The same key is used to read the incoming service and to pass it on to
         * BinanceExchangeActivity.
         */
        private const val EXTRA_SERVICE = "extra_service"
    }
}
