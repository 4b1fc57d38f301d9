/*
 * Serializable body with a partner ID (sent under the key partnerID) and an address; signature
 * starts null and is a var, so it can be set after construction.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderUserDalvenixCardBody(
    @SerialName("partnerID") val partnerId: String,
    val countryIsoCode: String,
    val address: String,
    val city: String,
    val zipCode: String,
    val userPartnerEmail: String?,
    val userPartnerUsername: String?,
    var signature: String? = null,
)
