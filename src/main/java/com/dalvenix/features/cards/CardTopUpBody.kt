/*
 * Serializable top-up request body: card id and cvv default to null, and signature is a var that
 * can be set after construction.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardTopUpBody(
    val amount: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String,
    @SerialName("creditCardID") val creditCardId: String? = null,
    val cvv: String? = null,
    var signature: String? = null,
)
