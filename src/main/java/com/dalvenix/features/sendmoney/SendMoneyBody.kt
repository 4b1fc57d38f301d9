/*
 * Request body for sending money to a phone number; currencyIsoCode is serialized under the wire
 * name currencyISOCode.
 */
package com.dalvenix.features.sendmoney

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendMoneyBody(
    val amount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    val receiverPhoneNumber: String,
    val note: String?,
    val forcePaymentToPhoneNumberWithoutUser: Boolean,
    var signature: String? = null
)
