/*
 * Runs an exchange screen for a private service passed in the launching intent, wiring two money
 * inputs, a hint sheet and a confirm button to BinanceExchangeViewModel. Each input's amount flow
 * goes to the view model tagged with the direction it stands for: the from field as
 * CRYPTO_TO_FIAT, the to field as FIAT_TO_CRYPTO. The view model's uiState is drawn back into both
 * fields, the rate line and the button. Its events either open an order URL or show an alert that
 * re-sends the last amount. The service is set on the view model before start is launched, which
 * is the last step of onCreate.
 */
package com.dalvenix.features.services.binance.exchange

import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.domain.Currency
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.binance.CurrencyConversionTypeEnum
import com.dalvenix.features.services.databinding.ActivityBinanceExchangeBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.formatWithDecimals
import com.dalvenix.libraries.core.extensions.tryOpenUrl
import com.dalvenix.libraries.core.ui.extensions.applyShadow
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.hint.HintBottomSheetDialogFragment
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class BinanceExchangeActivity : BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_binance_exchange
    private val binding: ActivityBinanceExchangeBinding by viewBinding(ActivityBinanceExchangeBinding::bind)

    override val toolbar: AppToolbar
        get() = binding.toolbar

    private val exchangeViewModel: BinanceExchangeViewModel by viewModel()

    override val viewModel: BaseViewModel
        get() = exchangeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a service extra, onCreate returns right after super.onCreate, so no listeners,
        // collectors or start call are set up.
        val service: PrivateService = intent.getParcelableExtra<PrivateService?>(EXTRA_SERVICE) ?: return
        with(binding) {
            scrollView.attachStickyFooter(Color.BLACK, buttonFrame)

            fromInput.applyShadow()
            // Each amount typed in the from field is sent with the activity and CRYPTO_TO_FIAT, so
            // the view model computes the to side from it.
            fromInput.amountFlow().collectWhenStarted(this@BinanceExchangeActivity) {
                exchangeViewModel.onNewAmount(this@BinanceExchangeActivity, it, CurrencyConversionTypeEnum.CRYPTO_TO_FIAT)
            }
            toInput.apply {
                applyShadow()
                amountFlow().collectWhenStarted(this@BinanceExchangeActivity) {
                    exchangeViewModel.onNewAmount(this@BinanceExchangeActivity, it, CurrencyConversionTypeEnum.FIAT_TO_CRYPTO)
                }
                onTapCallback = {
                    // Clamp the entered amount to the service limits and recalculate
                    val state = exchangeViewModel.uiState.value
                    val amount = state.amountTo
                    val minAmount = exchangeViewModel.service.minAmount
                    val maxAmount = exchangeViewModel.service.maxAmount
                    if (amount != null && minAmount != null && maxAmount != null) {
                        // Worked example: with limits 10 and 500, an amountTo of 3 becomes 10, 800
                        // becomes 500, and 42 is sent unchanged. If the amount or either limit is
                        // null, nothing is sent.
                        val newAmount =
                            if (amount < minAmount)
                                exchangeViewModel.service.minAmount
                            else if (amount > maxAmount)
                                exchangeViewModel.service.maxAmount
                            else
                                amount
                        exchangeViewModel.onNewAmount(
                            this@BinanceExchangeActivity,
                            newAmount,
                            CurrencyConversionTypeEnum.FIAT_TO_CRYPTO
                        )
                    }
                }
            }
            // Builds a bottom sheet from a title, an image and two bullets, passed as arguments
            // under fixed string keys. HintBottomSheetDialogFragment must read them under the same
            // keys.
            hintBinanceTopUp.setDebouncedOnTapListener {
                val hintBulletEarnRecharge = HintBullet(
                    icon = Image.ofResource(R.drawable.ic_hint_recharge),
                    content = getString(R.string.hint_binance_bullet_first)
                )
                val hintCreateAccount = HintBullet(
                    icon = Image.ofResource(R.drawable.ic_hint_percentage),
                    content = getString(R.string.hint_binance_bullet_second)
                )
                val title = getString(R.string.hint_binance_title)
                val bullets = listOf(hintBulletEarnRecharge, hintCreateAccount)
                val hint = HintBottomSheetDialogFragment().apply {
                    // The bullets are copied into an ArrayList before they go into the bundle.
                    arguments = bundleOf(
                        "extraTitle" to title,
                        "extraImage" to Image.ofResource(R.drawable.ic_binance),
                        "extraInfoBullets" to ArrayList(bullets)
                    )
                }
                hint.show(supportFragmentManager, "HintBottomSheetDialogFragment")
            }

            // Reads one uiState snapshot so both amounts and currencies come from the same state.
            // createOrder runs in viewModelScope, not in the activity's own scope.
            confirmButton.setDebouncedOnTapListener {
                val currentState = exchangeViewModel.uiState.value
                val amountFrom = currentState.amountFrom
                val amountTo = currentState.amountTo
                if (amountFrom != null && amountTo != null) {
                    exchangeViewModel.apply {
                        viewModelScope.launch {
                            createOrder(amountFrom, currentState.currencyFrom, amountTo, currentState.currencyTo)
                        }
                    }
                } else {
                    // Logs which of the two amounts was missing, then reports UnknownError through
                    // the view model.
                    Logger.logException(Exception("amountFrom == null = ${amountFrom == null}, amountTo == null = ${amountTo == null}"))
                    exchangeViewModel.handleFailure(Failure.UnknownError)
                }
            }
        }

        // Redraws the whole screen from each new uiState.
        exchangeViewModel.uiState.collectWhenStarted(this@BinanceExchangeActivity) {
            val exchangeRate = it.exchangeRate
            val currencyFrom = it.currencyFrom
            val currencyTo = it.currencyTo

            // Formats the rate to five decimals as the price of one unit of currencyTo in
            // currencyFrom. A null rate sets the text to null.
            binding.rateText.text = exchangeRate?.let {
                buildString {
                    append("1 ")
                    append(currencyTo)
                    append(" = ")
                    append(exchangeRate.formatWithDecimals(5))
                    append(" ")
                    append(currencyFrom)
                }
            }
            binding.fromInput.apply {
                // Both fields take their currency from the ISO code in the state, so a change of
                // currency in the state relabels the inputs.
                currency = Currency.fromIsoCode(currencyFrom)
                amount = it.amountFrom
            }
            binding.toInput.apply {
                currency = Currency.fromIsoCode(currencyTo)
                amount = it.amountTo
                // An error message wins over the info message, and both appear on the left of the
                // to field.
                if (it.errorMessage != null) showError(it.errorMessage, MoneyInputView.Position.LEFT)
                else showMessage(it.infoMessage, MoneyInputView.Position.LEFT)
            }
            val txt = getString(R.string.continue_with_crypto, currencyTo)
            binding.confirmButton.apply {
                text = txt
                // The button is enabled only when both amounts are present and there is no error.
                // This mirrors the null check in the confirm handler.
                isEnabled = it.amountFrom != null && it.amountTo != null && it.errorMessage == null
            }
        }

        // Handles one-off events from the view model.
        exchangeViewModel.events.collectWhenStarted(this@BinanceExchangeActivity) {
            when (it) {
                is BinanceExchangeEvent.OpenCreateOrderUrl -> {
                    binding.apply {
                        // Focus is cleared from both inputs before the order URL is opened.
                        toInput.clearFocus()
                        fromInput.clearFocus()
                    }
                    tryOpenUrl(it.url)
                }
                is BinanceExchangeEvent.ShowSpreadError -> {
                    showAlert(
                        title = getString(R.string.exchange_error),
                        message = getFailureMessage(it.failure)
                    ) {
                        // When the alert's callback runs, the amount from the field that matches
                        // the last conversionType is sent again, so the view model recalculates.
                        // For FIAT_TO_CRYPTO that is amountTo. Nothing is sent if the type or that
                        // amount is null.
                        exchangeViewModel.uiState.value.let {
                            val type = it.conversionType ?: return@let
                            val amountText = when (type) {
                                CurrencyConversionTypeEnum.CRYPTO_TO_FIAT -> it.amountFrom
                                CurrencyConversionTypeEnum.FIAT_TO_CRYPTO -> it.amountTo
                            }
                            amountText?.let {
                                exchangeViewModel.onNewAmount(this@BinanceExchangeActivity, it, type)
                            }
                        }
                    }
                }
            }
        }

        // The service must be assigned before start runs, and the to field's tap handler also
        // reads the same field.
        exchangeViewModel.apply {
            this.service = service
            viewModelScope.launch {
                start(this@BinanceExchangeActivity)
            }
        }
    }

    companion object {
        /**
         * Intent key under which callers put the PrivateService parcelable that onCreate requires.
         */
        const val EXTRA_SERVICE = "extra_service"
    }
}
