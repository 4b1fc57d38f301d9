/*
 * A serializable body that carries one transaction identifier.
 */
package com.dalvenix.features.payout.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestWithdrawBody(
    @SerialName(value = "transactionID")
    val transactionId: String,
)
