/*
 * Decodes a JSON reply with a code and a preparedTransactionID key, which is renamed to
 * preparedTransactionId.
 */
package com.dalvenix.libraries.paymentcodes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateCashPaymentCodeResponse(
    @SerialName("preparedTransactionID") val preparedTransactionId: String,
    val code: String
)
