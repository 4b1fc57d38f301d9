/*
 * Serializable body for withdrawing an amount in a given currency to an IBAN.
 */
package com.dalvenix.features.payout.iban

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The currency code is written under the JSON key currencyISOCode, and signature is a var
 * defaulting to null so it can be assigned after the body is built.
 */
@Serializable
data class RequestIbanWithdrawBody(
    val amount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    val iban: String,
    var signature: String? = null
)
