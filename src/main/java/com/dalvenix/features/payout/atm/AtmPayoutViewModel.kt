/*
 * Drives the ATM payout screen on top of the shared payout view model, which it configures with
 * the ATM fee type, transaction method and payout type. Amounts are validated against the wallet's
 * ATM limits. Tapping payout requests the fee and a location-based code at the same time, then
 * sends one dialog event through atmEvents carrying the code, its validity, the fee and the total.
 * onGenerateCodeTapped requests a fresh code for a given amount and emits it as a refresh event.
 */
package com.dalvenix.features.payout.atm

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.paymentcodes.FeeType
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.transactionmethods.TransactionType
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AtmPayoutViewModel(
    dispatchers: CoroutineDispatchers,
    private val locationRepository: UsersLocationRepository,
    private val feesRepository: FeesRepository,
    paymentCodesRepository: PaymentCodesRepository,
    private val walletRepository: WalletRepository,
) : PayoutMethodViewModel(paymentCodesRepository, dispatchers) {

    override val feeType = FeeType.ATM_PAYOUT
    override val transactionMethod = Settings.TransactionMethod.AtmPayout.instance
    /**
     * With the default settings of MutableSharedFlow, events emitted while nothing collects are
     * dropped rather than replayed.
     */
    val atmEvents = MutableSharedFlow<AtmEvent>()
    override val transactionType = TransactionType.PAYOUT
    
    override suspend fun getWalletLimits(currency: Currency) = walletRepository
        .getAtmLimits(currency)
        .getOrHandleFailure()
    
    // Enabled only for a whole amount within the wallet's limits
    override fun createButtonState(
        wallet: Wallet?,
        money: Money?,
        method: Settings.TransactionMethod
    ): PayoutUiState.ButtonUiState = PayoutUiState.ButtonUiState.Default.Atm(
        enabled = money?.amount?.let { amount ->
            val isInRange = (wallet == null || wallet.minAmount <= amount) &&
                (wallet == null || amount <= wallet.maxAmount)
            // A missing wallet skips both bounds. For example, 50.0 stays 50.0 after toInt, so the
            // button is enabled, while 50.5 becomes 50 and it is disabled.
            isInRange && amount.toInt().toDouble() == amount
        } ?: false
    )
    
    override fun onPayoutTapped() {
        // With no selected amount, nothing is launched and the loading state is left untouched.
        val money = getSelectedMoney() ?: return
        
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)
            
            // The fee request starts before the location lookup, so both run concurrently.
            val feeDeferred = async {
                feesRepository.getDalvenixFee(money, 3)
            }
            
            val result = locationRepository.getUsersLocation().flatMapAsync { location ->
                async { paymentCodesRepository.generateAtmPayoutCode(money, location.orEmpty()) }
            }
            // If either the fee or the code fails, the coroutine ends here without emitting a
            // dialog.
            val (dalvenixFee, codeAndValidity) = zip(feeDeferred, result).getOrHandleFailure() ?: return@launch
            // The fee is added on top of the requested amount, so 100 plus a fee of 2.5 shows a
            // total of 102.5.
            val total = money + dalvenixFee.getMoney()
            
            atmEvents.emit(
                AtmEvent.ShowAtmDialog(
                    code = codeAndValidity.first,
                    validityMinutes = codeAndValidity.second,
                    amount = money,
                    fee = dalvenixFee.getMoney().formattedAmount,
                    total = total.formattedAmount
                )
            )
            loadingState.emit(false)
        }
    }
    
    fun onGenerateCodeTapped(money: Money) {
        // Unlike onPayoutTapped, this uses viewModelScope's default dispatcher and never emits a
        // loading state.
        viewModelScope.launch {
            awaitOrHandleFailure(
                locationRepository.getUsersLocation().flatMapAsync { location ->
                    async { paymentCodesRepository.generateAtmPayoutCode(money, location.orEmpty()) }
                }
            )?.apply { emitEvent(atmEvents, AtmEvent.RefreshCode(first, second)) }
        }
    }
}
