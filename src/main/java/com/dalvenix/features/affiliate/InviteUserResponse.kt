/*
 * Serializable record of a prize amount, as Double, plus its currency code string.
 */
package com.dalvenix.features.affiliate

import kotlinx.serialization.Serializable

@Serializable
data class InviteUserResponse(
    val potentialPrizeMoney: Double,
    val currencyISOCode: String
)
