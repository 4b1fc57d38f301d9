/*
 * Serializable payload of an amount, its currency ISO code and a nullable fee type.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class CheckUserWalletsHasAmountRequest(
    val amount: Double,
    val currencyIsoCode: String,
    val feeType: Int?,
)
