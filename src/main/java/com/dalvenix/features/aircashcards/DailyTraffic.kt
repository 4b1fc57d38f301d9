/*
 * Serializable record of daily and monthly amounts for one currency code and limit type.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.Serializable

@Serializable
data class DailyTraffic(
    val currencyISOCode: String,
    val dailyAmount: Double,
    val limitTypeName: String,
    val monthlyAmount: Double
)
