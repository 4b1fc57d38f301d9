/*
 * Sealed set of card events: showing a PIN, changing a possibly absent PIN, confirming a card
 * lock, or deactivation.
 */
package com.dalvenix.features.carddetails

sealed interface CardDetailsEvent {
  data class OpenCardPin(val pin: String, val cardId: String) : CardDetailsEvent
  data class OpenChangeCardPinActivity(val pin: String?, val cardId: String) : CardDetailsEvent
  data class ShowLockConfirmationDialog(val cardId: String) : CardDetailsEvent
  object CardDeactivated : CardDetailsEvent
}
