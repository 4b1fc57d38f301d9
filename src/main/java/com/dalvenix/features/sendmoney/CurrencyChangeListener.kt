package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.domain.Currency

internal class CurrencyChangeListener(private val activity: SendMoneyActivity) : (Currency) -> Unit {
    override fun invoke(option: Currency) {
        val uiState = activity.viewModel.uiState
        val state = uiState.value
        // Only switch wallets when the selected currency differs from the current wallet's one
        if (state.wallet?.balance?.currency != option) {
            // If no wallet holds the chosen currency, firstOrNull yields null and the update is
            // still sent with a null wallet.
            state
                .wallets
                .firstOrNull { it.balance.currency == option }
                .let { wallet ->
                    uiState
                        .updateState(CurrencyChangedUpdate(wallet))
                }
        }
    }
}
