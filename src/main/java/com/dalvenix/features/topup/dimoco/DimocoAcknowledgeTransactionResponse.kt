/*
 * Carries the transaction ID returned when a transaction is acknowledged, read from the JSON key
 * transactionID.
 */
package com.dalvenix.features.topup.dimoco

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DimocoAcknowledgeTransactionResponse(
    @SerialName("transactionID")
    val transactionId: String
)
