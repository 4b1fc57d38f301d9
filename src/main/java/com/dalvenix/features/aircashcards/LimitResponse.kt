/*
 * Serializable response payload with three lists: daily traffic, limits and maximum limits.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.Serializable

@Serializable
data class LimitResponse(
    val dailyTraffic: List<DailyTraffic>,
    val limits: List<Limit>,
    val maxLimits: List<MaxLimit>
)
