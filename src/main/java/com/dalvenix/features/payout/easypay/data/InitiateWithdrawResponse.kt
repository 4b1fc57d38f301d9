/*
 * Decodes the result of starting a withdrawal with kotlinx.serialization. The JSON key
 * preparedTransactionID fills transactionId, and the three amounts may be absent as null.
 */
package com.dalvenix.features.payout.easypay.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitiateWithdrawResponse(
    @SerialName("preparedTransactionID") val transactionId: String,
    val amount: Double?,
    val fee: Double?,
    val amountIncludingFee: Double?,
    val invoiceNumber : String
)
