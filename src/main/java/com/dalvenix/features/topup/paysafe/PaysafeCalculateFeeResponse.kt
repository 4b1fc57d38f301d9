/*
 * Serializable fee quote holding the amount, its fee and a total, with the currency code taken
 * from the JSON key currencyISOCode.
 */
package com.dalvenix.features.topup.paysafe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaysafeCalculateFeeResponse(
    val amount: Double,
    val fee: Double,
    val totalAmount: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String
) {
}
