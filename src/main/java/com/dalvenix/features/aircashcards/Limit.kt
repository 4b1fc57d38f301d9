/*
 * Daily and monthly amounts of a named limit type for one currency.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.Serializable

@Serializable
data class Limit(
    val currencyISOCode: String,
    val dailyAmount: Double,
    val limitTypeName: String,
    val monthlyAmount: Double,
)
