/*
 * Request body of an amount and a currency code. The signature starts null and, being var, can be
 * set after construction.
 */
package com.dalvenix.libraries.paymentcodes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateCodeBody(
        val amount: Double,
        @SerialName("currencyISOCode") val currencyIsoCode: String,
        var signature: String? = null
)
