/*
 * Describes a private service decoded with kotlinx.serialization: four strings are required, every
 * other field may be absent and then defaults to null, and a card style is computed at
 * construction from the numeric style code.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Two properties read differing JSON keys via SerialName, while isFavorite is Transient, so
 * decoding never sets it and it starts false.
 */
@Serializable
data class PrivateServiceBasicInfo(
    val description: String,
    val commercial: String,
    val partnerID: String,
    @SerialName("walletScreenName") val screenName: String,

    val iconUrl: String? = null,
    val serviceName: String? = null,
    val backgroundColor: String? = null,
    val cardOrderCountryIsoCode: String? = null,
    val serviceByGroupCardStyles: Int? = null,
    val partnerName: String? = null,
    @SerialName("serviceByGroupPartnershipLogoUrl")
    val partnershipIconUrl: String? = null,
    @Transient
    var isFavorite: Boolean = false
) {
    // Derived from serviceByGroupCardStyles unless the payload carries it explicitly
    val serviceGroupCardStyle: ServiceGroupCardStyle = ServiceGroupCardStyle.fromValue(serviceByGroupCardStyles)
}
