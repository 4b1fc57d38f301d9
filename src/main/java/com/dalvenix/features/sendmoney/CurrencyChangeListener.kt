package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.domain.Currency

internal class CurrencyChangeListener(private val activity: SendMoneyActivity) : (Currency) -> Unit {
    override fun invoke(option: Currency) {
        val uiState = activity.viewModel.uiState
        val state = uiState.value
        // Only switch wallets when the selected currency differs from the current wallet's one
        if (state.wallet?.balance?.currency != option) {
            // If no wallet holds the chosen currency, no update is sent.
            state
                .wallets
                .firstOrNull { it.balance.currency == option }
                ?.let { wallet ->
                    activity.viewModel.onViewAction(SendMoneyViewAction.CurrencyChanged(wallet))
                }
        }
    }
}
