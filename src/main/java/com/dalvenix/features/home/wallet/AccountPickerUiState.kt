/*
 * Holds the picker's accounts, the selected account, and every known currency.
 */
package com.dalvenix.features.home.wallet

import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.wallet.Account

data class AccountPickerUiState(
    val accounts: List<Account>,
    val selectedAccount: Account?,
    val allCurrencies: List<Currency>,
)
