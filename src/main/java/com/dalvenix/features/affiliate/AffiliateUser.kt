/*
 * Serializable record pairing a phone number with an integer status code.
 */
package com.dalvenix.features.affiliate

import kotlinx.serialization.Serializable

@Serializable
data class AffiliateUser(
    val phoneNumber: String,
    val status: Int
)
