/*
 * Serializable amount in one currency, paired with its value in a named default currency.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ActiveCurrency(
    var currencyIsoCode: String,
    var amount: Double,
    var amountInDefaultCurrency: Double,
    var defaultCurrencyIsoCode: String
)
