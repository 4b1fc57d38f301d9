/*
 * Drives the Paysafe top-up screen. onNewAmount picks the wallet that matches the chosen currency
 * and checks the amount against its limits. After a 500 ms pause it asks the repository for a fee
 * and writes the outcome into uiState through updateState. onTopUpTapped reads that state back,
 * asks the repository to create the top-up and emits an action carrying the returned data. The job
 * field holds the pending fee lookup, so each newer amount cancels the older one.
 */
package com.dalvenix.features.topup.paysafe

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.features.topup.shared.FeeInfo
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PaysafeViewModel(
    private val repository: PaysafeRepository
) : AmountInputViewModel() {

    override val transactionType = TransactionType.TOP_UP

    /**
     * Pending debounced fee lookup, replaced on every call to onNewAmount.
     */
    private var job: Job? = null

    override val events = MutableSharedFlow<PaysafeAction>()
    /**
     * Typed as TopUpButtonState but seeded with a PaysafeUiState; onTopUpTapped and updateState
     * cast it back and do nothing if another state type is stored.
     */
    val uiState: MutableStateFlow<TopUpButtonState> = MutableStateFlow(
        PaysafeUiState(WalletData(), false, false, FeeInfo.Paysafe(false, null, null), PersonalInfoStatus.NotVerified.instance)
    )

    override val amountState get() = uiState

    override fun onTopUpTapped() {
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)
            val state = uiState.value as? PaysafeUiState ?: return@launch
            val currency = state.walletData.wallet?.balance?.currency?.isoCode
            val amount = state.walletData.amount
            val fee = state.feeInfo.fee

            // The fee here is the one stored by the last successful lookup in onNewAmount.
            if (currency == null || amount == null || fee == null) return@launch

            val result = repository.create(amount, fee, currency)
            val topUpData = result.getOrHandleFailure()

            loadingState.emit(false)

            // A null result emits no action.
            topUpData?.let {
                events.emit(PaysafeAction.OpenPaysafeActivity(it))
            }
        }
    }

    override fun onNewAmount(amount: Double?, currency: Currency?) {
        viewModelScope.launch(dispatchers.background) {
            val prev = uiState.value.walletData
            // Prefer the wallet held in the requested currency, falling back to the currently
            // selected wallet.
            val wallet = uiState.value.walletData.wallets.firstOrNull {
                it.balance.currency == currency
            } ?: uiState.value.walletData.wallet

            // Cancelling before any early return stops a stale lookup from overwriting state for
            // an unchanged or rejected amount.
            job?.cancel()
            job = null

            // With the same amount and currency, report the current actionable flag instead of
            // recomputing it.
            if (prev.amount == amount && prev.wallet?.balance?.currency == currency) {
                amountEvents.emit(AmountInputCalculation.Finished(uiState.value.isActionable))
                return@launch
            }

            // A missing or out-of-range amount clears the fee info and disables the button; for
            // example, amount 5 with minAmount 10 ends here.
            if (wallet == null || amount == null || amount > wallet.maxAmount || amount < wallet.minAmount) {
                updateState(WalletData(wallet, prev.wallets, amount), false, FeeInfo.Paysafe(false, null, null))
                return@launch
            }

            if (currency == null) return@launch
            amount?.let {
                job = viewModelScope.launch(dispatchers.background) {
                    // Debounce the fee lookup while the amount is still being entered
                    delay(500)

                    val result = repository.calculateFee(amount, wallet.balance.currency.isoCode)
                    val fee = result.getOrHandleFailure()

                    if (fee == null) {
                        updateState(
                            WalletData(wallet, prev.wallets, amount),
                            false,
                            FeeInfo.Paysafe(false, null, null)
                        )
                    } else {
                        val isActionable = amount > 0
                        // The shown figure is what remains after the fee: amount 50 with fee 2
                        // gives 48, formatted in currency.
                        val formattedFeeAmount = Money(amount - fee, currency).formattedAmount
                        updateState(
                            WalletData(wallet, prev.wallets, amount),
                            isActionable,
                            FeeInfo.Paysafe(true, formattedFeeAmount, fee)
                        )
                    }
                }
            }
        }
    }

    /**
     * Null arguments keep the existing fields, while walletData is always replaced.
     */
    fun updateState(
        walletData: WalletData,
        isActionable: Boolean? = null,
        feeInfo: FeeInfo.Paysafe? = null,
        personalInfoStatus: PersonalInfoStatus? = null
    ) {
        uiState.update {
            // This return exits updateState itself, so a non-Paysafe state is left untouched.
            val state = it as? PaysafeUiState ?: return
            state.copy(
                walletData = walletData,
                isEnabled = isActionable ?: state.isEnabled,
                feeInfo = feeInfo ?: state.feeInfo,
                personalInfoStatus = personalInfoStatus ?: state.personalInfoStatus
            )
        }
    }
}
