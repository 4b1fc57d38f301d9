/*
 * Drives the EasyPay payout screen on top of PayoutMethodViewModel, supplying its fee type,
 * transaction method, transaction type, wallet limits and button rule. A payout tap initializes a
 * withdrawal and emits a details event. The transaction id and amount from that event come back
 * through onConfirmTransactionTapped, which confirms the withdrawal and emits a success event, so
 * initialization must come first. Requirement checks write isUserValid into a separate state flow.
 * Each network step runs on the main dispatcher in viewModelScope, between showLoading and
 * hideLoading.
 */
package com.dalvenix.features.payout.easypay.ui

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.easypay.data.RequirementsParams
import com.dalvenix.features.payout.easypay.data.RequirementsResponse
import com.dalvenix.features.payout.easypay.domain.EasyPayPayoutUseCases
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.paymentcodes.FeeType
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.transactionmethods.TransactionType
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EasyPayPayoutViewModel(
    repository: PaymentCodesRepository,
    private val walletRepository: WalletRepository,
    dispatchers: CoroutineDispatchers,
    private val initializeWithdraw: EasyPayPayoutUseCases.InitializeWithdraw,
    private val confirmWithdraw: EasyPayPayoutUseCases.ConfirmWithdraw,
    private val getRequirements: EasyPayPayoutUseCases.GetRequirements,
    private val getTerritoryUseCase: GetTerritoryUseCase,
) : PayoutMethodViewModel(repository, dispatchers) {

    override val feeType: FeeType = FeeType.EASY_PAY_PAYOUT

    override val transactionMethod: Settings.TransactionMethod = Settings.TransactionMethod.EasyPayPayout.instance

    override val transactionType: TransactionType = TransactionType.PAYOUT

    private val payoutEvents = MutableSharedFlow<EasyPayPayoutEvent>()
    /**
     * A default MutableSharedFlow has no replay, so only collectors subscribed at emission time
     * receive an event.
     */
    val eventFlow: SharedFlow<EasyPayPayoutEvent> = payoutEvents

    /**
     * isUserValid starts as null, meaning no check has finished yet; checkRequirements sets it to
     * true or false.
     */
    private val uiStateFlow = MutableStateFlow(EasyPayPayoutUiState(isUserValid = null))
    val easyPayUiState: StateFlow<EasyPayPayoutUiState> = uiStateFlow

    override fun createButtonState(
        wallet: Wallet?,
        selectedMoney: Money?,
        method: Settings.TransactionMethod
    ): PayoutUiState.ButtonUiState {
        // The button is enabled only when an amount is selected and lies inside the wallet limits,
        // with both ends inclusive and a null limit treated as open; for example, with min 10 and
        // max 100, an amount of 100 enables it and 5 disables it.
        val amount = selectedMoney?.amount
        return PayoutUiState.ButtonUiState.Default.EasyPay(
            enabled = amount != null &&
                (wallet?.minAmount == null || wallet.minAmount <= amount) &&
                (wallet?.maxAmount == null || amount <= wallet.maxAmount)
        )
    }

    override suspend fun getWalletLimits(currency: Currency) =
        walletRepository.getEasyPayLimits(currency).getOrHandleFailure()

    override fun onPayoutTapped() {
        viewModelScope.launch(dispatchers.main) {
            // Inside run the receiver is the selected Money, so amount below is its amount;
            // nothing happens when no money or no currency ISO code is selected.
            getSelectedMoney()?.run {
                getSelectedMoney()?.currency?.isoCode?.let { currencyCode ->
                    showLoading()
                    // Loading is hidden and the dialog event emitted only when both execute and
                    // getOrHandleFailure return a non-null transaction.
                    initializeWithdraw.execute(
                        EasyPayPayoutUseCases.InitializeWithdrawParams(
                            amount = amount,
                            currencyIsoCode = currencyCode
                        )
                    )?.getOrHandleFailure()?.also { payoutTransaction ->
                        hideLoading()

                        emitEvent(
                            payoutEvents,
                            EasyPayPayoutEvent.ShowTransactionDetailsDialog(easyPayPayoutTransaction = payoutTransaction)
                        )
                    }
                }
            }
        }
    }

    fun onConfirmTransactionTapped(transactionId: String, amount: Money) {
        viewModelScope.launch(dispatchers.main) {
            showLoading()
            // The Money is split into its raw amount and its currency ISO code for the request.
            confirmWithdraw.execute(
                EasyPayPayoutUseCases.WithdrawParams(
                    transactionId = transactionId,
                    amount = amount.amount,
                    currencyIsoCode = amount.currency.isoCode
                )
            )?.getOrHandleFailure()?.also {
                hideLoading()
                emitEvent(payoutEvents, EasyPayPayoutEvent.ShowSuccessDialog)
            }
        }
    }

    /**
     * Requests the requirements for the current territory by its code; the result is null when
     * execute or getOrHandleFailure returns null.
     */
    private suspend fun fetchRequirements(): List<RequirementsResponse>? {
        return getRequirements.execute(
            RequirementsParams(getTerritoryUseCase().code)
        )?.getOrHandleFailure()
    }

    fun checkRequirements(
        checkTransactionRequirements: Boolean
    ) {
        viewModelScope.launch(dispatchers.main) {
            // When checkTransactionRequirements is false no request is made and the user is marked valid.
            var isUserValid = true
            if (checkTransactionRequirements) {
                showLoading()
                // Only the first requirement whose method equals 34 counts; any others in the list
                // are ignored.
                val response =
                    fetchRequirements()?.firstOrNull { requirement -> requirement.method == 34 }

                // Valid only when the requirement exists and reports no failure reason
                isUserValid = response != null && response.requirementFailReasonCode.isNullOrEmpty()
                hideLoading()
            }
            // The state is written whether or not a request was made, so a finished check replaces
            // the initial null with true or false.
            uiStateFlow.update {
                it.copy(isUserValid = isUserValid)
            }
        }
    }

    companion object
}
