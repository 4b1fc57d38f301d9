/*
 * Serializable request model with an amount and a currency code, which kotlinx.serialization maps
 * to the JSON key currencyISOCode.
 */
package com.dalvenix.features.topup.paysafe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaysafeCalculateFeeRequest(
    val amount: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String
) {
}
