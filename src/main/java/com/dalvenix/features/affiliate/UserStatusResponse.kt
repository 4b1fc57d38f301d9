/*
 * Carries an affiliate status payload: earned and potential prize money, their currency code, the
 * listed users, and information texts.
 */
package com.dalvenix.features.affiliate

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every field is present in the input.
 */
@Serializable
data class UserStatusResponse(
    val prizeMoney: Double,
    val potentialPrizeMoney: Double,
    val currencyISOCode: String,
    val users: List<AffiliateUser>,
    val informationTitle: String,
    val informationSubtitles: List<String>,
    val waitingRegisteredSubtitle: String
)
