/*
 * Serializable request body for adding a loyalty card. Two ID fields are mapped to JSON keys with
 * "ID" capitalised, and codeType and loyaltyCardId may be null.
 */
package com.dalvenix.features.loyalty

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AddCardBody(
    @SerialName("myCardID") val myCardId: String,
    val name: String,
    val code: String,
    val codeType: String?,
    @SerialName("loyaltyCardID") val loyaltyCardId: Long?
)
