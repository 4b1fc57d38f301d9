/*
 * Serializable daily and monthly maximum amounts for one named limit type and currency.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.Serializable

@Serializable
data class MaxLimit(
    val currencyISOCode: String,
    val dailyAmount: Double,
    val limitTypeName: String,
    val monthlyAmount: Double
)
