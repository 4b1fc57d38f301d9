/*
 * Serializable confirm-code response read from the JSON keys transactionID and callbackURL; a
 * missing callbackURL decodes as null.
 */
package com.dalvenix.features.aircashpay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmCodeResponse(
    @SerialName("transactionID")
    val transactionId: String,
    @SerialName("callbackURL")
    val callbackUrl: String? = null
)
