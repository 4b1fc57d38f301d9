package com.dalvenix.features.aircashcards

import com.dalvenix.libraries.core.domain.Currency

/**
 * Currency is null when the card has no limit; the lists hold the daily and the monthly limits.
 */
data class AllLimits(val currency: Currency?, val daily: List<CardLimitResponse>, val monthly: List<CardLimitResponse>)

/** One card limit as the limits screen shows it. */
typealias CardLimitResponse = LimitViewState
