/*
 * Carries the currency pair, amount and numeric conversion type for converting an amount.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ConvertAmountRequest (
    val currencyFrom: String,
    val currencyTo: String,
    val amount : Double,
    val convertAmountType:Int
)
