/*
 * Serializable payload holding a partner id, amount, currency code and key-value parameters; two
 * properties use renamed JSON keys.
 */
package com.dalvenix.features.services.shared.data

import com.dalvenix.libraries.signature.KeyValuePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signature is mutable and defaults to null, so it can be filled in after the other fields are
 * set.
 */
@Serializable
data class SendTransactionBody(
    @SerialName("partnerID") val partnerId: String,
    val amount: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String,
    val customParameters: List<KeyValuePair>,
    var signature: String? = null,
)
