package com.dalvenix.features.sendmoney

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized with the JSON key "transactionID".
 */
@Serializable
data class TransactionId(
    @SerialName("transactionID")
    val transactionId: String
)
