/*
 * Serializable request body holding a partner ID and a list of custom key-value parameters.
 */
package com.dalvenix.features.services

import com.dalvenix.libraries.signature.KeyValuePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signature defaults to null and, being a var, can be assigned after construction.
 */
@Serializable
data class CheckPlayerBody(
    @SerialName("partnerID")
    val partnerId: String,
    val customParameters: List<KeyValuePair>,
    var signature: String? = null
)
