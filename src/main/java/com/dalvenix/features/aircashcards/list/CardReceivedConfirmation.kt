/*
 * Exposes the view model's confirmation that a card was received as a String callback. Calling it
 * directly or through invoke launches the confirmation in viewModelScope.
 */
package com.dalvenix.features.aircashcards.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CardReceivedConfirmation(
  private val viewModel: DalvenixCardsViewModel,
) : (String) -> Unit {
  fun confirmCardReceived(cardId: String) {
    viewModel.viewModelScope.launch {
      viewModel.onCardReceivedConfirmed(cardId)
    }
  }

  override fun invoke(cardId: String) {
    confirmCardReceived(cardId)
  }
}
