/*
 * Serializable request body for setting a card's daily and monthly limits; cardId and limitType
 * are written under the JSON keys cardRowId and limitTypeName.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateLimitBody(
    @SerialName("cardRowId") val cardId: String,
    @SerialName("limitTypeName") val limitType: String,
    val currencyISOCode: String,
    val dailyAmount: Double,
    val monthlyAmount: Double,
)
