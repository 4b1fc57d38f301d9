/*
 * Drives the cash payout screen: it enables the payout button when the amount fits the wallet's
 * cash limits, and on tap prepares a cash payout. Preparing a payout fetches the fee and a
 * prepared payment id in parallel, optionally adds a one-time digit code, and sends everything to
 * the UI as a dialog event on cashEvents. A later tap to generate a code reuses the prepared
 * transaction id to emit a fresh code. cashUiState is set by refreshFirstTimeState, and
 * loadingState brackets the payout request.
 */
package com.dalvenix.features.payout.cash

import com.dalvenix.libraries.wallet.WalletLimits
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.paymentcodes.DigitCode
import com.dalvenix.libraries.paymentcodes.FeeType
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.transactionmethods.TransactionType
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CashPayoutViewModel(
    private val walletRepository: WalletRepository,
    dispatchers: CoroutineDispatchers,
    private val usersLocationRepository: UsersLocationRepository,
    private val feesRepository: FeesRepository,
    paymentCodesRepository: PaymentCodesRepository,
    private val settingsRepository: SettingsRepository,
    private val getTerritoryUseCase: GetTerritoryUseCase,
) : PayoutMethodViewModel(paymentCodesRepository, dispatchers) {

    override val feeType: FeeType = FeeType.CASH_PAYOUT
    override val transactionMethod: Settings.TransactionMethod = Settings.TransactionMethod.CashPayout.instance
    override val transactionType: TransactionType = TransactionType.PAYOUT

    val cashEvents = MutableSharedFlow<CashEvent>()

    /**
     * Stays null until refreshFirstTimeState runs, so observers must handle a null screen state.
     */
    val cashUiState = MutableStateFlow<CashUiState?>(null)

    override fun refreshFirstTimeState() {
        super.refreshFirstTimeState()
        cashUiState.value = CashUiState(
            isEnabled = isOneTimeDigitCodeEnabled()
        )
    }

    /**
     * Reads only the cached settings, without a network call, and yields false when settings are
     * absent, no entry matches this transaction method, or the flag itself is null.
     */
    private fun isOneTimeDigitCodeEnabled(): Boolean {
        return settingsRepository.readCachedSettings()
            ?.countryConfiguration
            ?.firstOrNull { it.transactionMethod == transactionMethod }
            ?.oneTimeDigitCodeEnabled
            ?: false
    }

    override fun createButtonState(
        wallet: Wallet?,
        money: Money?,
        method: Settings.TransactionMethod
    ): PayoutUiState.ButtonUiState {
        return PayoutUiState.ButtonUiState.Default.Cash(
            enabled = money?.amount?.let { it >= (wallet?.minAmount ?: it) && it <= (wallet?.maxAmount ?: it) } ?: false
        )
    }

    override suspend fun getWalletLimits(currency: Currency): WalletLimits? {
        return getOrHandleFailure(walletRepository.getCashLimits(currency), null)
    }

    override fun onPayoutTapped() {
        val selectedMoney = getSelectedMoney() ?: return
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)
            // The fee request runs concurrently with the location, signed body and payment id
            // chain below, and both are awaited together through zip.
            val dalvenixFeeDeferred = async {
                feesRepository.getDalvenixFee(selectedMoney, 1)
            }
            val cashDetailsDeferred = usersLocationRepository.getUsersLocation().flatMapAsync { location ->
                async {
                    // The signed body is computed from the selected money and is the input for
                    // creating the payment id, so it must come first.
                    val signedBody = paymentCodesRepository.createSignedBody(selectedMoney)
                    paymentCodesRepository.createCashPayoutPaymentId(signedBody, location.orEmpty())
                }
            }
            (getOrHandleFailure(zip(dalvenixFeeDeferred, cashDetailsDeferred), null) ?: return@launch)
                .let { (dalvenixFee, cashDetails) ->
                    val code = getOneTimeDigitCode(cashDetails.preparedTransactionId)
                    // Compares case-insensitively, so "it" or "IT" turns split codes off; every
                    // other territory code turns them on.
                    val isSplitCodeSupported = getTerritoryUseCase().code.lowercase() != "IT".lowercase()
                    // The total shown is the selected amount plus the fee, for example 100 plus 2
                    // gives 102. The code is null when one-time codes are disabled.
                    cashEvents.emit(
                        CashEvent.ShowCashDialog(
                            code,
                            cashDetails.code,
                            selectedMoney.formattedAmount,
                            dalvenixFee.getMoney().formattedAmount,
                            (selectedMoney + dalvenixFee.getMoney()).formattedAmount,
                            cashDetails.preparedTransactionId,
                            isSplitCodeSupported,
                        )
                    )
                }
            loadingState.emit(false)
        }
    }

    fun onGenerateCodeTapped(paymentId: String) {
        viewModelScope.launch {
            // The payment id is expected to be the preparedTransactionId from the dialog event.
            // When no code is produced, nothing is emitted.
            val refreshedCode = getOneTimeDigitCode(paymentId) ?: return@launch
            cashEvents.emit(CashEvent.RefreshDigitCode(refreshedCode))
        }
    }

    /**
     * Returns null straight away when the setting is off, skipping the location lookup. Otherwise
     * it resolves the user's location and then requests a code; coroutineScope supplies the scope
     * that async needs.
     */
    private suspend fun getOneTimeDigitCode(paymentId: String): DigitCode? {
        return if (isOneTimeDigitCodeEnabled()) {
            coroutineScope {
                awaitOrHandleFailure(usersLocationRepository.getUsersLocation().flatMapAsync { location ->
                    async {
                        paymentCodesRepository.generateOneTimePayoutCode(paymentId, location.orEmpty())
                    }
                })
            }
        } else {
            null
        }
    }
}
