/*
 * Drives a top-up screen where a scanned or typed code is first verified with the backend, then
 * confirmed by the user, then submitted as a wallet top-up. onCodeRead signs and sends a verify
 * request and, on success, emits a confirmation action carrying the amount, fee or bonus, and
 * transaction id. After the user confirms, onAbonPaymentConfirmed sends a signed top-up with that
 * transaction id and emits a success action. Failures passed to handleFailure become either a
 * profile-verification dialog on the shared actions flow or an error dialog on abonEvents.
 */
package com.dalvenix.features.topup.abon

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.TopUpAction
import com.dalvenix.features.topup.shared.TopUpMethodViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AbonViewModel(
    internal val repository: AbonRepository,
    private val dispatchers: CoroutineDispatchers,
) : TopUpMethodViewModel() {

    /**
     * The state is built from positional arguments; afterwards only isScanningActive, manualInput
     * and code change, always through copy.
     */
    val uiState = MutableStateFlow(AbonUiState(WalletData(), false, null, true))

    /**
     * The screen's one-off actions; kept until the screen collects them.
     */
    val abonEvents = BlockingMutableSharedFlow<AbonAction>(viewModelScope)

    override val transactionType: TransactionType = TransactionType.TOP_UP

    override fun handleFailure(failure: Failure) {
        if (failure is Failure.ApiError) {
            when(failure.code) {
                // Both codes lead to the same dialog text. The loading state is set to false
                // before the dialog action is emitted.
                10018, 10035 -> {
                    viewModelScope.launch {
                        loadingState.emit(false)
                        actions.emit(
                            TopUpAction.ShowVerifyProfileDialog(R.string.error_code_4001)
                        )
                    }
                }
                10100 -> {
                    viewModelScope.launch {
                        loadingState.emit(false)
                        actions.emit(
                            TopUpAction.ShowVerifyProfileDialog(R.string.error_code_4000)
                        )
                    }
                }
                else -> emitEvent(abonEvents, AbonAction.ShowErrorDialog(failure))
            }
        } else {
            // Any failure that is not an API error falls through to the generic error dialog.
            emitEvent(abonEvents, AbonAction.ShowErrorDialog(failure))
        }
    }

    /**
     * Only isScanningActive changes here.
     */
    fun setLoading(show: Boolean) {
        uiState.update {
            it.copy(isScanningActive = show)
        }
    }

    /**
     * Turning manual input off clears any stored code to null; turning it on keeps the current
     * code.
     */
    fun setScannerVisible(visible: Boolean) {
        uiState.update {
            it.copy(manualInput = visible, code = if (visible) it.code else null)
        }
    }

    fun onAbonPaymentConfirmed(transactionId: String, amount: Money, fee: Money) {
        viewModelScope.launch(dispatchers.background) {
            val topUpRequest = AbonWalletTopUpRequest(
                transactionId = transactionId,
                amount = amount.amount,
                fee = fee.amount,
            )
            // The signer's return value is not used, so the same request object is the one sent on
            // the next line.
            repository.requestSigner.sign(topUpRequest)
            // A null result skips the block, so no success action is emitted.
            repository.apiService.abonWalletTopUp(topUpRequest).getOrHandleFailure(null)?.let { topupResponse ->

                val transactionResponseId = topupResponse.transactionId
                // The success dialog uses the amount and currency returned by the server, not the
                // values passed in.
                val hintAmount = Money(topupResponse.amount, topupResponse.currencyIsoCode)
                emitEvent(
                    abonEvents,
                    AbonAction.ShowSuccessDialog(transactionResponseId, hintAmount),
                )
            }
        }
    }

    fun onCodeRead(code: String) {
        viewModelScope.launch(dispatchers.background) {
            val verifyRequest = VerifyAbonUseRequest(digitalCode = code)
            repository.requestSigner.sign(verifyRequest)
            repository.apiService.verifyAbonUse(verifyRequest).getOrHandleFailure(null)?.let {

                val currency = Currency.fromIsoCode(it.currencyIsoCode)
                val feeAmount = it.fee
                val transactionId = it.transactionId
                // The confirmation amount and the fee both use the currency from the verify
                // response.
                val cashbackAmount = Money(it.amount, currency)
                // A negative fee is shown as a bonus
                val fee = with(feeAmount) {
                    // A fee of -50 becomes Fee.AsBonus(-50). A fee of 0 or 30 fails the takeIf
                    // check and becomes Fee.WithoutDiscount.
                    Fee.AsBonus(Money(amount = this, currency = currency)).takeIf { this < 0 }
                        ?: Fee.WithoutDiscount(Money(amount = feeAmount, currency = currency))
                }

                emitEvent(
                    abonEvents,
                    AbonAction.ShowConfirmationDialog(
                        amount = cashbackAmount,
                        feeOrBonus = fee,
                        transactionId = transactionId,
                    ),
                )
            }
        }
    }
}
