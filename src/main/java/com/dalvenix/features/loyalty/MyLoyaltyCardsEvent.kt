/*
 * Closed set of events: remove a given card, or show favorite onboarding after a delay.
 */
package com.dalvenix.features.loyalty

sealed interface MyLoyaltyCardsEvent {
    data class RemoveDeletedCards(val card: MyLoyaltyCard) : MyLoyaltyCardsEvent

    data class ShowFavoriteOnboarding(val delayInMillis: Long) : MyLoyaltyCardsEvent
}
