/*
 * Serializable payload of a user's name, country and currency, keyed by application ID.
 */
package com.dalvenix.features.registration.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * applicationId is written under the key applicationID, and signature starts as null.
 */
@Serializable
data class UserInfo(
    @SerialName("applicationID") val applicationId: String,
    val firstName: String,
    val lastName: String,
    val countryIsoCode: String,
    val currencyIsoCode: String,
    var signature: String? = null
)
