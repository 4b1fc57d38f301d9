/*
 * Serializable request holding an amount, fee and currency code; signature is a mutable var that
 * stays null unless it is set after construction.
 */
package com.dalvenix.features.topup.paysafe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaysafeCreateRequest(
    val amount: Double,
    val fee: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String,
    var signature: String? = null
) {
}
