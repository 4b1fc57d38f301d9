/*
 * Serializable request body for setting a code's amount. The signature is a mutable var that
 * defaults to null, so it can be filled in after construction.
 */
package com.dalvenix.features.aircashpay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetCodeAmountRequestBody(
    @SerialName("transactionID")
    public val transactionId: String,

    public val amount: Double,

    @SerialName("currencyISOCode")
    public val currencyIsoCode: String,

    public var signature: String? = null
)
