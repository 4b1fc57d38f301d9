/*
 * Serializable body for starting a payment; the signature is mutable and starts as null.
 */
package com.dalvenix.features.topup.nikulipe

import kotlinx.serialization.Serializable

@Serializable
class InitialPaymentRequest(
    val describeCode: String?,
    val amount: Double,
    val currencyIsoCode: String,
    var signature: String?= null
)
