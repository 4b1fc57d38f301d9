/*
 * Serializable request body for updating a partner's additional info, with partnerId written under
 * the JSON key "partnerID"; signature is a var defaulting to null, so it can be filled in after
 * construction.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdatePartnerAdditionalInfoBody(
    @SerialName("partnerID") val partnerId: String,
    val additionalInfo: String?,
    var signature: String? = null
)
