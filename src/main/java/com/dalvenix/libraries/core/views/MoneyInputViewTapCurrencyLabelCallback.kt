/*
 * Opens the currency bottom sheet with the currencies of the view's wallets and the current
 * currency; picking one notifies onCurrencySelected, stores it and shows its code on the left.
 */
package com.dalvenix.libraries.core.views

import com.dalvenix.libraries.core.currencypicker.CurrencyBottomSheet
import com.dalvenix.libraries.core.extensions.findAppCompatActivity

@JvmSynthetic
internal val TAP_CURRENCY_LABEL_CALLBACK: MoneyInputView.() -> Unit = {
    CurrencyBottomSheet.newInstance(
        2132019137,
        wallets.map { it.balance.currency },
        currency
    ) { pickedCurrency ->
        onCurrencySelected?.invoke(pickedCurrency)
        // onCurrencySelected runs before this assignment, so the callback still sees the previous
        // currency on the view.
        currency = pickedCurrency
        showCurrencyCode(pickedCurrency.isoCode, MoneyInputView.Position.LEFT)
    }.show(context.findAppCompatActivity().supportFragmentManager, "CurrencyBottomSheet")
}
