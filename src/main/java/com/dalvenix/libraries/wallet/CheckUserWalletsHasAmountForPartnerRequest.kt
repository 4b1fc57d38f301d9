/*
 * Serializable payload pairing an amount and currency code with a partner.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The partner ID serializes under the key partnerID.
 */
@Serializable
data class CheckUserWalletsHasAmountForPartnerRequest(
    val amount: Double,
    val currencyIsoCode: String,
    @SerialName("partnerID")
    val partnerId: String,
)
