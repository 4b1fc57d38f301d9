/*
 * Serializable request body for confirming an EasyPay withdrawal, renaming two properties to the
 * JSON keys the server expects.
 */
package com.dalvenix.features.payout.easypay.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signature field is mutable and defaults to null, so it can be filled in after construction.
 */
@Serializable
data class ConfirmWithdrawRequest(
    @SerialName("transactionRowId")
    val transactionId: String,
    val amount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    var signature: String? = null
)
