/*
 * Base screen logic for payout methods that wires a method-specific view model to a money input
 * and a daily-limits label. On view creation it turns one-off events into dialogs, an inline
 * amount error or a support email, and renders UI state into the input and label. It also sends
 * currency changes and typed amounts back to the view models. Subclasses supply the input, label
 * and method view model. The activity-scoped PayoutViewModel and the bottom sheet held by
 * PayoutActivity are shared by every method fragment in that activity.
 */
package com.dalvenix.features.payout.shared

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.payout.PayoutActivity
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.PayoutViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.sendEmail
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.transactionmethods.TransactionMethodFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

abstract class PayoutMethodFragment : TransactionMethodFragment() {

    abstract val amountInput: MoneyInputView
    abstract val methodViewModel: PayoutMethodViewModel
    abstract val limits: TextView

    internal val payoutViewModel by activityViewModel<PayoutViewModel>()

    /**
     * Stored on the activity rather than the fragment. When the host is not a PayoutActivity, the
     * getter returns null and the setter does nothing.
     */
    var bottomSheet: BottomSheetDialogFragment?
        get() = (activity as? PayoutActivity)?.bottomSheet
        set(value) {
            (activity as? PayoutActivity)?.bottomSheet = value
        }

    /**
     * Does not read or clear bottomSheet. It only calls initPrivate on the host's view model, and
     * does nothing if the host is another type or its viewModel is null.
     */
    fun dismissBottomSheet() {
        (activity as? PayoutActivity)?.viewModel?.initPrivate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs only while the view is at least STARTED and restarts each time it
        // returns to that state.
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            methodViewModel.events.collect {
                when (it) {
                    // Confirming opens profile verification, then finishes the payout activity.
                    PayoutMethodEvent.ShowVerifyProfileDialog -> showDialog(
                        title = null,
                        message = getString(R.string.get_verified_title),
                        positive = getString(R.string.ok_understand),
                        onPositive = {
                            Actions.openProfileVerification(requireContext())
                            requireActivity().finish()
                        }
                    )
                    // Confirming starts a new activity through the action string, then finishes
                    // the current one.
                    PayoutMethodEvent.ShowInsufficientBalance -> showDialog(
                        title = null,
                        message = getString(R.string.insufficient_balance_title),
                        positive = getString(R.string.dialog_positive_ok),
                        onPositive = {
                            val context = requireContext()
                            context.startActivity(Actions.createIntent(context, "com.dalvenix.features.payout.open"))
                            requireActivity().finish()
                        }
                    )
                    // Shown inline on the amount field, left-positioned, instead of as a dialog.
                    PayoutMethodEvent.ShowTransactionOverLimit -> amountInput.showError(
                        amountInput.context.getString(R.string.main_tab_wallet_payout_transaction_over_limit),
                        MoneyInputView.Position.LEFT
                    )
                    PayoutMethodEvent.ShowAmountOverLimits -> requireActivity().sendEmail(
                        recipient = getString(R.string.support_email),
                    )
                }
            }
        }

        methodViewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            amountInput.changeWithoutNotifyingListener {
                val walletData = state.walletData
                val walletAmount = walletData.amount
                // Without a wallet currency, only this input block is skipped. The return is
                // labelled on the lambda, so the limits label below is still updated.
                val walletCurrency = walletData.wallet?.balance?.currency ?: return@changeWithoutNotifyingListener

                currency = walletCurrency
                wallets = walletData.wallets
                setUnitLabel(walletCurrency.displayCode)
                // Reassigns only when the value differs, so an amount already shown is left as is.
                if (amount != walletAmount) {
                    amount = walletAmount
                }
                showError(state.amountError, state.errorPosition)
            }

            val walletLimits = state.limits
            // Null when limits or the remaining daily limit is absent; the label text is then
            // cleared.
            val fixedDailyLimit = walletLimits?.remainingDailyLimit
                ?.formattedAmount
                ?.let { text -> getString(R.string.balance_when_insufficient, text) }
            val displayDailyLimit = walletLimits?.displayDailyLimit ?: false

            limits.apply {
                // Null limits give displayDailyLimit false, so the label is hidden.
                isGone = !displayDailyLimit
                text = fixedDailyLimit
                val context = requireContext()
                // The TransactionOverLimit warning gets a red background with white_2 text. Every
                // other button state gets a light red background with red_1 text.
                if (state.buttonState is PayoutUiState.ButtonUiState.Warning.TransactionOverLimit) {
                    setBackgroundResource(R.drawable.bg_red_rounded)
                    setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white_2,
                            context.theme
                        )
                    )
                } else {
                    setBackgroundResource(R.drawable.bg_light_red_rounded)
                    setTextColor(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.red_1,
                            context.theme
                        )
                    )
                }
            }
        }

        amountInput.setOnCurrencyChangeListener { currency ->
            payoutViewModel.onCurrencyChanged(currency, methodViewModel.transactionMethod)
        }

        lifecycleScope.launch {
            amountInput.inputChanges().collect {
                val viewModel = methodViewModel
                val context = requireContext()
                // Read on each emission, so the launched job uses the currency shown when that
                // input event arrived.
                val currency = amountInput.currency
                with(viewModel) {
                    when (it) {
                        // In-progress typing runs PayoutMethodViewModelOnAmount in the view
                        // model's scope.
                        MoneyInputData.InputInProgress -> viewModelScope.launch {
                            PayoutMethodViewModelOnAmount(viewModel)()
                        }
                        is MoneyInputData.EnteredAmount -> {
                            // A finished amount is processed on the background dispatcher, and the
                            // job is kept in activeJob. A missing amount is passed on as null.
                            activeJob = viewModelScope.launch(dispatchers.background) {
                                PayoutMethodViewModelOnNewAmount(currency, viewModel, it.amount?.amount, context)(this)
                            }
                        }
                    }
                }
            }
        }
    }
}
