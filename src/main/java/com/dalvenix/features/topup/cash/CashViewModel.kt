/*
 * Runs a cash top-up screen by keeping the selected wallet and amount in `uiState`, which is also
 * exposed to the base class as `amountState`. A tap on top-up fetches the user's location, signs
 * the amount from `buildMoney`, and requests a one-time beneficiary code. It then requests a
 * payout digit code for the prepared transaction and emits a dialog event. `onGenerateCodeTapped`
 * can later request a fresh digit code for the same transaction id.
 */
package com.dalvenix.features.topup.cash

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.paymentcodes.DigitCode
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CashViewModel(
    private val usersLocationRepository: UsersLocationRepository,
    private val paymentCodesRepository: PaymentCodesRepository,
    private val settingsRepository: SettingsRepository,
    private val getTerritoryUseCase: GetTerritoryUseCase,
) : AmountInputViewModel() {
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    override val events = MutableSharedFlow<CashEvent>()

    val uiState = MutableStateFlow<TopUpButtonState>(CashUiState(walletData = WalletData(), isOneTimeDigitCodeEnabled = false))
    /**
     * Returns the same flow object as `uiState`, so the base class and this class share one state.
     */
    override val amountState: MutableStateFlow<TopUpButtonState>
        get() = uiState
    override val transactionType = TransactionType.TOP_UP

    override fun onNewAmount(amount: Double?, currency: Currency?) {
        viewModelScope.launch(dispatchers.background) {
            val walletData = uiState.value.walletData
            // Picks the first wallet whose balance currency matches the requested one, otherwise
            // keeps the current wallet.
            val wallet = walletData.wallets.firstOrNull { wallet ->
                wallet.balance.currency == currency
            } ?: walletData.wallet
            // If both amount and currency are unchanged (say 10.0 EUR again), the state is left
            // alone and only a Finished calculation with the current actionable flag is emitted.
            if (walletData.amount == amount && walletData.wallet?.balance?.currency == currency) {
                amountEvents.emit(AmountInputCalculation.Finished(uiState.value.isActionable))
            } else {
                // The wallet list is carried over unchanged and only the selection and amount are
                // replaced.
                updateWalletData(WalletData(wallet = wallet, amount = amount, wallets = walletData.wallets))
            }
        }
    }

    override fun onTopUpTapped() {
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)
            // A null location is passed on as an empty string.
            usersLocationRepository.getUsersLocation().flatMap { location ->
                async {
                    // The signed body reflects `uiState` at the moment of the call.
                    val signedBody = paymentCodesRepository.createSignedBody(buildMoney())
                    paymentCodesRepository.generateOneTimeBeneficiaryCode(signedBody, location.orEmpty())
                }
            }.getOrHandleFailure()?.let { response ->
                val refreshCode: DigitCode? = coroutineScope {
                    awaitOrHandleFailure(usersLocationRepository.getUsersLocation().flatMapAsync { location ->
                        async {
                            paymentCodesRepository.generateOneTimePayoutCode(
                                transactionId = response.preparedTransactionId,
                                location = location.orEmpty()
                            )
                        }
                    })
                }
                // The digit code is requested in every case but shown only when the cash-payment
                // setting enables it.
                val digitCode = if (isOneTimeDigitCodeEnabled()) refreshCode else null
                // Screenshots are disabled when the territory code equals "IT", ignoring case.
                events.emit(
                    CashEvent.ShowGeneratedCodeDialog(
                        digitCode = digitCode,
                        barcodeData = response.code,
                        amount = buildMoney().formattedAmount,
                        transactionId = response.preparedTransactionId,
                        screenshotsEnabled = getTerritoryUseCase().code.lowercase() != "IT".lowercase()
                    )
                )
                loadingState.emit(false)
            }
        }
    }

    /**
     * A missing cached settings object, cash-payment entry or flag all yield false.
     */
    private fun isOneTimeDigitCodeEnabled(): Boolean {
        return settingsRepository.readCachedSettings()
            ?.countryConfiguration
            ?.find { it.transactionMethod == Settings.TransactionMethod.CashPayment.instance }
            ?.oneTimeDigitCodeEnabled
            ?: false
    }

    /**
     * Compare-and-set loop that retries when another coroutine changes `uiState` between the read
     * and the write. It returns without updating if the state is not a `CashUiState`.
     */
    fun updateWalletData(walletData: WalletData) {
        do {
            val oldValue = uiState.value as? CashUiState ?: return
        } while (!uiState.compareAndSet(
                oldValue,
                CashUiState(
                    walletData = walletData,
                    isOneTimeDigitCodeEnabled = isOneTimeDigitCodeEnabled()
                )
            )
        )
    }

    /**
     * Emits a refreshed digit code only when the request yields a non-null result.
     */
    fun onGenerateCodeTapped(transactionId: String) {
        viewModelScope.launch(dispatchers.background) {
            coroutineScope {
                awaitOrHandleFailure(usersLocationRepository.getUsersLocation().flatMapAsync { location ->
                    async {
                        paymentCodesRepository.generateOneTimePayoutCode(
                            transactionId = transactionId,
                            location = location.orEmpty()
                        )
                    }
                })
            }?.let { digitCode -> events.emit(CashEvent.RefreshDigitCode(digitCode = digitCode)) }
        }
    }

    companion object {
        /**
         * A null amount becomes 0.0 and a missing wallet means EUR, so an empty state yields 0.0
         * EUR.
         */
        private fun CashViewModel.buildMoney(): Money = Money(
            amount = uiState.value.walletData.amount ?: 0.0,
            currency = uiState.value.walletData.wallet?.balance?.currency ?: Currency.EUR
        )
    }
}
