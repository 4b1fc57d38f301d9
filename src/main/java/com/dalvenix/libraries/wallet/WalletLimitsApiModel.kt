/*
 * Holds wallet spending limits decoded from JSON, with the "currencyISOCode" key mapped to
 * currencyIsoCode; daily limits are nullable, while monthly limits are always present.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding; only dailyLimit and remainingDailyLimit
 * accept a JSON null.
 */
@Serializable
data class WalletLimitsApiModel(
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    val dailyLimit: Double?,
    val monthlyLimit: Double,
    val displayDailyLimit: Boolean,
    val displayMonthlyLimit: Boolean,
    val usedDailyLimit: Double,
    val usedMonthlyLimit: Double,
    val remainingDailyLimit: Double?,
    val remainingMonthlyLimit: Double,
    val personalInfoStatus: Int,
)
