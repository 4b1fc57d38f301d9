/*
 * Serializable request body for starting an EasyPay withdrawal, with a mutable signature that
 * defaults to null.
 */
package com.dalvenix.features.payout.easypay.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InitiateWithdrawRequest(
    val amount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    var signature: String? = null
)
