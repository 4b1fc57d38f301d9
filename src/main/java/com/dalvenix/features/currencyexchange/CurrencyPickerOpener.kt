/*
 * Opens a currency bottom sheet that lists each wallet's currency in wallet order, with the view's
 * current currency preselected. A click hands the chosen currency to CurrencyPickedAction, which
 * sets it on the view.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.currencypicker.CurrencyBottomSheet
import com.dalvenix.libraries.core.extensions.findAppCompatActivity

class CurrencyPickerOpener(private val view: CurrencyExchangeInputView) : () -> Unit {
    override fun invoke() {
        // The list has one entry per wallet, duplicates included.
        view.wallets
            .map { wallet -> wallet.balance.currency }
            .let { currencies ->
                CurrencyBottomSheet.newInstance(
                    title = R.string.currency_picker_title,
                    allCurrencies = currencies,
                    selectedCurrency = view.currency,
                    onCurrencyClick = CurrencyPickedAction(view)
                ).show(view.context.findAppCompatActivity().supportFragmentManager,
                    "CurrencyBottomSheet")
            }
    }
}
