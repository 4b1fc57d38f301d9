/*
 * Shows the top-up screen for this payment method and starts its web flow. It collects the view
 * model's UI state to fill the amount input and the fee label, and forwards typed amounts back to
 * the view model. It also collects the view model's actions: an open action launches
 * DimocoWebViewActivity with a redirect URL and an intercept URL. When that activity returns OK,
 * the intercept URL is read back and passed to the view model with the amount held in the current
 * state.
 */
package com.dalvenix.features.topup.dimoco

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentDimocoTopupBinding
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.features.topup.shared.TopUpMethodViewModel
import com.dalvenix.features.topup.shared.setupWith
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class DimocoFragment : TopUpMethodFragment() {

    /**
     * Resolved with activityViewModel, so the instance is scoped to the host activity rather than
     * to this fragment.
     */
    override val viewModel: DimocoViewModel by activityViewModel()

    private val binding by viewBinding(FragmentDimocoTopupBinding::bind)

    override val layoutResId = R.layout.fragment_dimoco_topup

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiState
            .collectWhenStarted(viewLifecycleOwner) { state ->
                with(binding) {
                    // This runs before the type check, so the amount input is set up for any state
                    // type; a null wallet ends the whole update and leaves the fee label as it
                    // was.
                    amountInputView.setupWith(
                        state.walletData.amount,
                        state.walletData.wallet ?: return@collectWhenStarted,
                        state.walletData.wallets
                    )

                    // A state of any other type gets no fee handling.
                    val dimocoState = (state as? DimocoUiState) ?: return@collectWhenStarted

                    with(feeLabel) {
                        visibility = if (dimocoState.feeInfo.isVisible) View.VISIBLE else View.GONE
                    }
                    // A hidden fee label keeps its previous text; the text is only formatted while
                    // visible.
                    if (!dimocoState.feeInfo.isVisible) return@collectWhenStarted

                    binding.feeLabel.text =
                        getString(dimocoState.feeInfo.messageRes, dimocoState.feeInfo.amountToDisplay)
                }
            }

        // Each open action starts the web view activity for a result, and that result is handled
        // in onActivityResult under REQUEST_CODE.
        viewModel.dimocoActions.collectWhenStarted(viewLifecycleOwner) {
            when (it) {
                is DimocoAction.OpenDimocoWebViewActivity -> {
                    val intent =
                        Intent(requireContext(), DimocoWebViewActivity::class.java).apply {
                            putExtra("extraRedirectUrl", it.redirectUrl)
                            // onActivityResult reads the intercept URL back from the result under
                            // this same key.
                            putExtra("extraInterceptUrl", it.interceptUrl)
                        }
                    startActivityForResult(intent, REQUEST_CODE)
                }
            }
        }

        // Launched in the view lifecycle scope, so collection runs from view creation until the
        // view is destroyed, not only while started.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.amountInputView.observeInput()
                .collect(viewModel::onMoneyInput)
        }

        with(binding.instructions) {
            visibility = View.VISIBLE
            title = getString(R.string.topup_dimoco_store_guide_title)
            instructionBullets =
                listOf(
                    HintBullet(
                        Image.ofResource(R.drawable.ic_hint_pin_number),
                        getString(R.string.topup_dimoco_store_guide_point_platform_title),
                        getString(R.string.topup_dimoco_store_guide_point_platform_text),
                    ),
                    HintBullet(
                        Image.ofResource(R.drawable.ic_hint_amount),
                        getString(R.string.topup_dimoco_store_guide_point_amount_title),
                        getString(R.string.topup_dimoco_store_guide_point_amount_text),
                    ),
                    HintBullet(
                        Image.ofResource(R.drawable.ic_bg_topup_method),
                        getString(R.string.topup_dimoco_store_guide_point_send_top_up_title),
                        getString(R.string.topup_dimoco_store_guide_point_send_top_up_text),
                    ),
                )
        }
    }

    /**
     * Only OK results for REQUEST_CODE are handled here; every other result goes to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE
            && resultCode == Activity.RESULT_OK
        ) {
            val interceptUrl = data?.extras?.getString("extraInterceptUrl")
            viewModel.apply {
                // The amount comes from the state at the moment the result arrives, not from the
                // action that opened the web view.
                val rawAmount = uiState.value.walletData.amount
                val currency = uiState.value.walletData.wallet?.balance?.currency
                // For example, an amount of 10.0 with a wallet currency gives Money(10.0,
                // currency); if either is null the call still goes ahead with Money.ZERO.
                val amount = if (rawAmount != null && currency != null) {
                    Money(rawAmount, currency)
                } else {
                    Money.ZERO
                }
                // If the result carries no intercept URL, nothing is sent.
                interceptUrl?.let {
                    // This runs in the view model's scope on its background dispatcher, so it is
                    // not tied to this fragment's lifecycle.
                    viewModelScope.launch(dispatchers.background) {
                        onDimocoInterceptUrl(
                            interceptUrl = it,
                            amount = amount
                        )
                    }
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        private const val REQUEST_CODE = 47805
    }
}
