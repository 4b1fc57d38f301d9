/*
 * Holds the JSON body posted to create a transaction: amount, ISO currency code and phone number.
 */
package com.dalvenix.features.topup.dimoco

import kotlinx.serialization.Serializable

@Serializable
internal data class DimocoCreateTransactionRequest(
    val amount: Double,
    val currencyIsoCode: String,
    val phoneNumber: String
)
