package com.dalvenix.features.aircashcards

import com.dalvenix.libraries.core.domain.Currency

/**
 * Currency may be null, and both lists may hold null entries.
 */
data class AllLimits(val currency: Currency?, val daily: List<CardLimitResponse?>, val monthly: List<CardLimitResponse?>)
