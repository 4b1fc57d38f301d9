/*
 * Drives the EasyPay top-up screen. Amount input updates one state flow of wallet data. Tapping
 * top-up turns that state into an amount and currency, requests a ten-digit code and emits an
 * event to show it. On code expiry the same request runs again and emits a refresh event instead.
 * All work runs on the background dispatcher in the view model scope.
 */
package com.dalvenix.features.topup.easypay.ui

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.easypay.domain.EasyPayUseCases
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class EasyPayViewModel(
    private val generateCodeUseCase: EasyPayUseCases.GenerateTenDigitCode
) : AmountInputViewModel() {


    override val events = MutableSharedFlow<EasyPayEvent>()

    /**
     * Starts with empty wallet data and is also exposed as amountState.
     */
    val uiState = MutableStateFlow<TopUpButtonState>(EasyPayUiState(WalletData()))

    override val transactionType = TransactionType.TOP_UP
    override val amountState get() = uiState

    /**
     * Picks the wallet whose currency matches, else keeps the current one. If amount and currency
     * are unchanged, it only reports whether the button is actionable; otherwise it replaces the
     * wallet data.
     */
    override fun onNewAmount(amount: Double?, currency: Currency?) {
        viewModelScope.launch(dispatchers.background) {
            val walletData = uiState.value.walletData
            val wallet = walletData.wallets
                .firstOrNull { it.balance.currency == currency } ?: walletData.wallet

            if (walletData.amount == amount && walletData.wallet?.balance?.currency == currency) {
                amountEvents.emit(AmountInputCalculation.Finished(uiState.value.isActionable))
            } else {
                updateWalletData(WalletData(wallet, walletData.wallets, amount = amount))
            }
        }
    }

    override fun onTopUpTapped() {
        viewModelScope.launch(dispatchers.background) {
            showLoading()
            val money = moneyFromState()
            val currencyCode = moneyFromState().currency.isoCode

            val code = EasyPayUseCases
                .GenerateTenDigitCodeParams(amount = money.amount, currencyIsoCode = currencyCode)
                .let { generateCodeUseCase(it)?.getOrHandleFailure(null) } ?: return@launch

            hideLoading()
            emitEvent(events, EasyPayEvent.ShowTenDigitCodeDialog(code))
        }
    }

    fun onGenerateCodeExpired() {
        viewModelScope.launch(dispatchers.background) {
            showLoading()
            val money = moneyFromState()
            val currencyCode = moneyFromState().currency.isoCode

            val code = EasyPayUseCases
                .GenerateTenDigitCodeParams(amount = money.amount, currencyIsoCode = currencyCode)
                .let { generateCodeUseCase(it)?.getOrHandleFailure(null) } ?: return@launch

            hideLoading()
            emitEvent(events, EasyPayEvent.RefreshDigitCode(code))
        }
    }

    /**
     * A missing amount becomes 0.0 and a missing currency becomes EUR, so empty state yields
     * Money(0.0, EUR).
     */
    private fun moneyFromState() = uiState.run {
        Money(value.walletData.amount ?: 0.0, value.walletData.wallet?.balance?.currency ?: Currency.EUR)
    }

    fun updateWalletData(walletData: WalletData) {
        uiState.update { state ->
            if (state !is EasyPayUiState) return
            state.copy(walletData = walletData)
        }
    }
}
