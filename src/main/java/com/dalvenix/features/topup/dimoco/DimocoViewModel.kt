/*
 * Runs a top-up flow: the user enters an amount, it is checked against the matching wallet's
 * limits, debounced, priced with a fee, and the amount left after the fee is published in uiState.
 * Tapping top-up creates a transaction from the stored currency, amount and phone number, then
 * emits an action to open a web view with the returned redirect and intercept URLs. When that
 * intercept URL is reached, onDimocoInterceptUrl acknowledges the transaction and emits a success
 * dialog action. Within this class, every write to uiState goes through updateState.
 */
package com.dalvenix.features.topup.dimoco

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.features.topup.shared.FeeInfo
import com.dalvenix.features.topup.shared.TopUpAction
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The repository supplies the transaction calls, userData supplies the phone number, and
 * feesRepository prices each entered amount.
 */
internal class DimocoViewModel(
    private val repository: DimocoRepository,
    private val userData: UserDataRepository,
    private val feesRepository: FeesRepository,
) : AmountInputViewModel() {
    override val transactionType: TransactionType = TransactionType.TOP_UP
    /**
     * Separate from the shared actions flow, because it carries the web view launch that only this
     * screen handles.
     */
    val dimocoActions = MutableSharedFlow<DimocoAction>()

    //region State flows
    val uiState = MutableStateFlow<TopUpButtonState>(
        DimocoUiState(
            walletData = WalletData(),
            feeInfo = FeeInfo.Dimoco(isVisible = false, amountToDisplay = null)
        )
    )

    /**
     * Exposes the same flow instance as uiState, so readers of amountState and uiState always see
     * the same state.
     */
    override val amountState: MutableStateFlow<TopUpButtonState>
    get() = uiState

    //endregion


    override fun onNewAmount(amount: Double?, currency: Currency?) {
        viewModelScope.launch(dispatchers.main) {
            val walletData = uiState.value.walletData
            // Picks the wallet whose balance currency matches the input. If none matches, it keeps
            // the currently selected wallet.
            val wallet = walletData.wallets
                .firstOrNull { it.balance.currency == currency}
                ?: walletData.wallet

            // Cancels any pending debounce, so a fee started for an earlier input cannot overwrite
            // state after this newer input.
            amountJob?.cancel()
            amountJob = null
            // An unchanged amount and currency skips the fee request and reports completion with
            // the current actionable flag.
            if(walletData.amount == amount && walletData.wallet?.balance?.currency == currency) {
                amountEvents.emit(
                    AmountInputCalculation.Finished(uiState.value.isActionable)
                )
                return@launch
            }
            // Out-of-range input hides the fee and skips the request. For example, with a minimum
            // of 5 and a maximum of 100, an amount of 150 still stores the amount but shows no
            // fee.
            if (wallet == null || amount == null || amount > wallet.maxAmount || amount < wallet.minAmount) {
                //update transaction state
                updateState(
                    WalletData(
                        wallet = wallet,
                        wallets = uiState.value.walletData.wallets,
                        amount = amount,
                    ),
                    FeeInfo.Dimoco(isVisible = false, amountToDisplay = null)
                )
                return@launch
            }
            if (currency == null || amount == null) return@launch
            // Launched without dispatchers.main, so it runs in viewModelScope's own context.
            // Cancelling it during the delay drops the stale request.
            amountJob = viewModelScope.launch {
                val money = Money(
                    amount,
                    currency
                )
                // Debounce input before requesting the fee
                delay(500)
                // Get fee
                val fee = getOrHandleFailure(
                    feesRepository.getDalvenixFee(
                        money, 10
                    ),
                    null
                )
                // A failed or missing fee keeps the amount but hides the fee row.
                if (fee == null) {
                    updateState(
                        WalletData(
                            wallet = wallet,
                            wallets = walletData.wallets,
                            amount = amount
                        ),
                        feeInfo = FeeInfo.Dimoco(isVisible = false, amountToDisplay = null)
                    )
                } else {
                    // The fee is subtracted from the entered amount. For example, an amount of
                    // 20.0 with a fee of 1.5 formats 18.5 in the same currency.
                    val amountAfterFee =
                        Money(amount - fee.getMoney().amount, currency).formattedAmount
                    updateState(
                        WalletData(
                            wallet = wallet,
                            wallets = walletData.wallets,
                            amount = amount,
                        ),
                        feeInfo = FeeInfo.Dimoco(isVisible = true, amountToDisplay = amountAfterFee)
                    )
                }
            }
        }
    }

    override fun onTopUpTapped() {
        viewModelScope.launch(dispatchers.main) {
            loadingState.emit(true)
            val state = uiState.value
            val currencyCode = state.walletData.wallet?.balance?.currency?.isoCode
            val amount = state.walletData.amount
            // The phone number is loaded only when isUserDataValid returns true. Otherwise it is
            // null and the tap stops below.
            val userPhoneNumber = userData.takeIf { it.isUserDataValid() }?.loadUserData()?.userPhoneNumber
            // Any missing input clears the loading flag and sends no request.
            if (currencyCode == null || amount == null || userPhoneNumber == null) {
                loadingState.emit(false)
                return@launch
            }
            val response = getOrHandleFailure(
                repository.apiService.createTransaction(
                    DimocoCreateTransactionRequest(amount, currencyCode, userPhoneNumber)
                ),
                null
            )
            // Loading is cleared before the null check, so it also ends on failure.
            loadingState.emit(false)
            if (response == null) return@launch
            dimocoActions.emit(
                DimocoAction.OpenDimocoWebViewActivity(
                    redirectUrl = response.redirectUrl,
                    interceptUrl = response.interceptUrl
                )
            )

        }
    }

    /**
     * A null argument keeps that part of the current state.
     */
    fun updateState(dalvenixData: WalletData?, feeInfo: FeeInfo.Dimoco?) {
        do {
            val currentState = uiState.value
            // If the current state is not a DimocoUiState, the update is silently dropped.
            if(currentState !is DimocoUiState) return
            val updatedDalvenixData = dalvenixData ?: currentState.walletData
            val updatedFeeInfo = feeInfo ?: currentState.feeInfo
            val newState = DimocoUiState(updatedDalvenixData, updatedFeeInfo)
        } while (!uiState.compareAndSet(currentState, newState))
    }

    /**
     * The amount shown in the success dialog comes from the caller, not from uiState.
     */
    fun onDimocoInterceptUrl(interceptUrl: String, amount: Money) {
        viewModelScope.launch(dispatchers.main) {
            loadingState.emit(true)
            val dimocoTransactionAcknowledgeEntity =
                getOrHandleFailure(repository.acknowledgeDimocoTransaction(interceptUrl), null) ?: return@launch
            loadingState.emit(false)
            actions.emit(
                TopUpAction.ShowSuccessDialog(
                    amount = amount,
                    transactionId = dimocoTransactionAcknowledgeEntity
                )
            )
        }
    }

    //region Properties
    private var amountJob: Job? = null
    //endregion
}
