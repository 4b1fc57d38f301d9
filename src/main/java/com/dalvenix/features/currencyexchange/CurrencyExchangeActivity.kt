/*
 * Runs a currency exchange screen that keeps two money inputs in step with a view model. Values
 * typed into either input flow from its valueFlow to the view model, together with the current
 * state snapshot. Each new state is written back into the views by onNewState, and syncInputView
 * only touches the fields that differ. One-off events from the view model open a confirmation
 * bottom sheet or a success dialog. Intent extras supply an optional target currency and amount,
 * which are passed to initialize once every collector and listener is in place.
 */
package com.dalvenix.features.currencyexchange

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.currencyexchange.databinding.ActivityCurrencyExchangeBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.R as BaseR
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.ui.listener.tap.OnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setAsyncOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurrencyExchangeActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_currency_exchange

    private val binding by viewBinding(ActivityCurrencyExchangeBinding::bind)

    override val viewModel by viewModel<CurrencyExchangeViewModel>()

    override val toolbar: AppToolbar?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CHANGING makes contentLayout animate size changes of children that stay attached, such
        // as messages appearing under an input.
        binding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // State and events are collected in separate coroutines under launchRepeatingOnState with
        // STARTED, so a long event handler does not hold up state rendering.
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            viewModel.uiState.collect(::onNewState)
        }
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            viewModel.events.collect(::onNewEvent)
        }
        // Unlike the collectors above, these run in lifecycleScope for the whole lifecycle. They
        // pass uiState.value as it is at the moment each input arrives.
        lifecycleScope.launch {
            binding.toInput.valueFlow().collect { inputData ->
                viewModel.onNewToInput(inputData, viewModel.uiState.value)
            }
        }
        lifecycleScope.launch {
            binding.fromAmount.valueFlow().collect { inputData ->
                viewModel.onNewFromInput(inputData, viewModel.uiState.value)
            }
        }

        // Declared before it is assigned because the lambda needs the listener that this same call
        // returns. onAnimationEnd uses it to allow taps again after the spin.
        var tapListener: OnTapListener? = null
        tapListener = binding.changeDirectionButton.setAsyncOnTapListener {
            // move focus to the other input
            when {
                // If neither input has focus, focus is left where it is and only the direction
                // changes.
                binding.fromAmount.hasFocus() -> {
                    binding.toInput.requestFocus()
                }

                binding.toInput.hasFocus() -> {
                    binding.fromAmount.requestFocus()
                }
            }

            // A null state skips the view model call, but the rotation still runs, so taps are
            // re-allowed at its end.
            viewModel.uiState.value?.let { state ->
                viewModel.onChangeDirectionTap(state)
            }

            // Perform rotation animation
            binding.changeDirectionButton
                .animate()
                .rotationBy(360f)
                .setDuration(500)
                .setInterpolator(OvershootInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    // Taps come back only when the 500 ms overshoot rotation finishes, so repeated
                    // taps cannot stack direction changes mid-spin.
                    override fun onAnimationEnd(animation: Animator) {
                        // Enable click again
                        tapListener?.setTapAllowed(true)
                    }
                })
                .start()
        }
        binding.closeButton.setDebouncedOnTapListener {
            finish()
        }
        binding.subtitle.setDebouncedOnTapListener {
            ExchangeRateInfoDialog().showSafely(supportFragmentManager)
        }
        binding.exchangeButton.setDebouncedOnTapListener {
            viewModel.onExchangeButtonTap()
        }
        // Prefills both sides for the largest allowed target amount. Example: with maxToAmount 120
        // and a source balance of 100, the view model receives toAmount 120 and fromAmount 100.
        binding.toInput.setOnRightMessageAreaTapDebounced {
            val uiState = viewModel.uiState.value ?: return@setOnRightMessageAreaTapDebounced
            // Without a known maximum the tap does nothing.
            val maxAmount = uiState.maxToAmount ?: return@setOnRightMessageAreaTapDebounced
            // The target wallet is copied with its balance set to the maximum, so the prefill
            // carries that limit as the wallet balance.
            val toWalletWithBalance = uiState.to.wallet.withBalance(maxAmount)

            val toWalletPreFill = MoneyInputData.EnteredAmount(
                amount = maxAmount.amount,
                wallet = toWalletWithBalance,
            )
            val fromWalletPreFill = MoneyInputData.EnteredAmount(
                amount = uiState.from.wallet.balance.amount,
                wallet = uiState.from.wallet,
            )

            viewModel.onMaxAmountTap(
                uiState = uiState,
                fromAmount = fromWalletPreFill,
                toAmount = toWalletPreFill,
            )
        }

        window.navigationBarColor = ContextCompat.getColor(this, BaseR.color.surface_low)

        // The currency extra is parsed with Currency.fromIsoCode. When the amount extra is absent
        // it defaults to 0.0.
        val preFill = intent.getStringExtra("com.dalvenix.features.currencyexchange.extra.currencyto")
            ?.let(Currency::fromIsoCode)
        val preFillAmount = intent.getDoubleExtra("com.dalvenix.features.currencyexchange.extra.amountto", 0.0)
        viewModel.initialize(preFill, preFillAmount)
    }

    /**
     * A null state leaves the views unchanged.
     */
    private fun onNewState(uiState: CurrencyExchangeUiState?) {
        binding.apply {
            uiState ?: return
            val rateText = subtitle
            val rate = uiState.exchangeRate
            // INVISIBLE rather than GONE keeps the subtitle's space, so the layout does not shift
            // when a rate arrives.
            rateText.visibility = if (rate == null) View.INVISIBLE else View.VISIBLE

            val from = uiState.from
            val to = uiState.to
            val fromCurrency = from.currency
            val toCurrency = to.currency
            rateText.text = "1 $fromCurrency = $rate $toCurrency"

            val maxToAmount = uiState.maxToAmount
            // The limit text exists only when both maxToAmount and its formattedAmount are
            // non-null. Otherwise null is passed to setError or setMessage below.
            val errorMessage = maxToAmount?.formattedAmount?.let {
                getString(R.string.amount_exceeding_limits, it)
            }
            val hasError = uiState.exceedsBalance

            when {
                hasError -> {
                    // show the message as an error and mark the sibling input as erroneous
                    toInput.setError(errorMessage)
                    fromAmount.setError(BaseR.string.empty_alert)
                }

                else -> {
                    // Within limits the same text is shown as a plain message, and fromAmount's
                    // error is cleared.
                    toInput.setMessage(errorMessage)
                    fromAmount.setError(null)
                }
            }
            // Passes the maximum, possibly null, for selecting the amount when the message is
            // tapped.
            toInput.setSelectAmountOnMessageTap(maxToAmount)

            // sync without notifying the input's listener
            fromAmount.notifyListener = false
            // The source input offers all userWallets, while the target input below offers only
            // activeWallets.
            syncInputView(fromAmount, from, wallets = uiState.userWallets)
            fromAmount.notifyListener = true

            val toWallets = uiState.activeWallets
            // When the target amount was set explicitly, toInput keeps its listener enabled during
            // the sync. Otherwise it is muted in the same way as fromAmount.
            if (uiState.explicitlySetToAmount) {
                syncInputView(toInput, to, wallets = toWallets)
            } else {
                toInput.notifyListener = false
                syncInputView(toInput, to, wallets = toWallets)
                toInput.notifyListener = true
            }

            // The format arguments are the target ISO code first and then the source code.
            val exchangeText = getString(
                R.string.exchange_section_title,
                to.currency.isoCode,
                from.currency.isoCode,
            )
            exchangeButton.text = exchangeText
            // The button is enabled only when both amounts are entered and neither input reports
            // an error, for example not when exceedsBalance has put errors on both inputs.
            exchangeButton.isEnabled = if (uiState.bothAmountsEntered && !fromAmount.hasError && !toInput.hasError) {
                true
            } else {
                false
            }
        }
    }

    private fun onNewEvent(uiEvent: CurrencyExchangeUiEvent) {
        when (uiEvent) {
            is CurrencyExchangeUiEvent.ShowSuccess -> {
                // The literal tokens "%1s" and "%2s" are replaced by hand with the formatted
                // source and target amounts, instead of being passed as getString arguments.
                val successMessage = getString(R.string.your_remittance_has_been_sent_description)
                    .replace("%1s", uiEvent.fromAmount.formattedAmount)
                    .replace("%2s", uiEvent.toAmount.formattedAmount)

                // The dialog cannot be closed. Its lambda returns RESULT_OK to the caller and
                // closes this screen.
                showSuccessDialog(successMessage, closable = false) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            is CurrencyExchangeUiEvent.ShowConfirmPayment -> {
                val fromAmount = uiEvent.fromAmount
                // The sheet's title shows the target amount and then the source amount. Confirming
                // calls viewModel.onConfirmTap, and the keyboard is hidden before the sheet
                // appears.
                ConfirmPaymentBottomSheet.newInstance(
                    ConfirmPaymentUiState(
                        title = getString(
                            R.string.exchange_confirmation_title,
                            uiEvent.toAmount.formattedAmount,
                            fromAmount.formattedAmount,
                        ),
                        topCircle = TopCircleUiState.Icon.Dollar(),
                        items = emptyList(),
                        confirmButtonText = getString(R.string.exchange_button),
                    ),
                    onConfirm = viewModel::onConfirmTap,
                ).hideKeyboardAndShow(this)
            }
        }
    }

    companion object {
        /**
         * The wallet list is set on every call. Currency and amount are written only when they
         * differ from what the view holds, so an unchanged state causes no rewrites. An amount is
         * written only for EnteredAmount data; any other MoneyInputData leaves the view's amount
         * as it is.
         */
        private fun syncInputView(
            inputView: CurrencyExchangeInputView,
            data: MoneyInputData,
            wallets: List<Wallet>,
        ) {
            inputView.setWallets(wallets)
            if (inputView.currency != data.currency) {
                inputView.currency = data.currency
            }
            if (data is MoneyInputData.EnteredAmount && inputView.amount != data.amount) {
                inputView.amount = data.amount
            }
        }
    }
}
