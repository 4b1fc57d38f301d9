/*
 * Models a money input tied to a wallet, either still being typed or holding an entered amount; in
 * both states the currency comes from the wallet's balance and is not stored separately.
 */
package com.dalvenix.features.currencyexchange

import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.Wallet

sealed class MoneyInputData {

    abstract val wallet: Wallet
    abstract val currency: Currency

    data class InputInProgress(override val wallet: Wallet) : MoneyInputData() {
        override val currency: Currency
            get() = wallet.balance.currency
    }

    data class EnteredAmount(val amount: Double?, override val wallet: Wallet) : MoneyInputData() {
        override val currency: Currency
            get() = wallet.balance.currency

        /**
         * A null amount becomes 0.0, so an empty entry yields zero money in the wallet's currency.
         */
        fun toMoney(): Money = Money(amount ?: 0.0, currency)

        companion object
    }
}
