/*
 * Backs the view's wallet list, which starts empty. Each real change makes the view refresh its
 * wallets, then its selection, and then re-apply its current currency against the new list.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.views.Wallet
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class WalletsObservable(
    private val view: CurrencyExchangeInputView
) : ObservableProperty<List<Wallet>>(emptyList()) {

    override fun afterChange(property: KProperty<*>, oldValue: List<Wallet>, newValue: List<Wallet>) {
        view.refreshWallets()
        view.refreshSelection()
        view.updateCurrency(view.currency)
    }

    /**
     * Lists are compared with equals, so a new list whose wallets compare equal in the same order
     * is vetoed.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: List<Wallet>, newValue: List<Wallet>): Boolean =
        oldValue != newValue
}
