/*
 * State that holds nothing but the current list of loyalty cards.
 */
package com.dalvenix.features.loyalty

data class MyLoyaltyCardsUiState(
    val cards: List<MyLoyaltyCard>
)
