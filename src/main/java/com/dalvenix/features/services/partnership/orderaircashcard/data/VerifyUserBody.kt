/*
 * Serializable body pairing a partner ID, sent under the key partnerID, with a list of key-value
 * parameters; signature stays null until it is assigned.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import com.dalvenix.libraries.signature.KeyValuePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyUserBody(
    @SerialName("partnerID") val partnerId: String,
    val customParameters: List<KeyValuePair>,
    var signature: String? = null,
)
