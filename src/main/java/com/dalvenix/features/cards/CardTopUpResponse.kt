package com.dalvenix.features.cards

import com.dalvenix.libraries.signature.KeyValuePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response of the credit card top-up request.
 *
 * All four keys must be present in the payload; the last three may be null.
 */
@Serializable
data class CardTopUpResponse(
    val action: String,
    @SerialName("transactionID") val transactionId: String?,
    val redirectUrl: String?,
    val parameters: List<KeyValuePair>?,
)
