/*
 * Holds a private service's details as decoded by kotlinx.serialization: currency, amount limits,
 * an out-of-service flag with its messages, and optional partner, preset-value and card-order
 * data.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if currencyIsoCode, walletScreenName or partnerOutOfService is missing, since
 * they have no defaults; absent limits become 0.0, but an explicit JSON null still yields null.
 */
@Serializable
data class PrivateServiceDetails(
    val currencyIsoCode: String,
    @SerialName("walletScreenName")
    val screenName: String,
    val partnerScreenInfo: PartnerScreenInfo? = null,
    val predefinedValues: ServicePredefinedValues? = null,
    val minAmount: Double? = 0.0,
    val maxAmount: Double? = 0.0,
    val partnerOutOfService: Boolean,
    val partnerOutOfServiceDescription: String? = null,
    val partnerOutOfServiceTryLater: String? = null,
    val acmcCardOrder: AcmcCardOrder? = null
)
