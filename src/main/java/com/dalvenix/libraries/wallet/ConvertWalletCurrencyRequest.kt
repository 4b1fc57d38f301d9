/*
 * Serializable conversion request whose signature is a var, null until it is set after
 * construction.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ConvertWalletCurrencyRequest(
    val currencyFrom: String,
    val currencyTo: String,
    val amount: Double,
    var signature: String? = null
)
