/*
 * Pairs the card list with whether a new card may be added and its top-up amount and currency,
 * each defaulting to false, empty or null.
 */
package com.dalvenix.features.cards

data class CardPaymentTypeData(
    val canAddNewCard: Boolean = false,
    val cards: List<CardPaymentType> = emptyList(),
    val newCardTopUpAmount: Double? = null,
    val newCardTopUpCurrencyIsoCode: String? = null
)
