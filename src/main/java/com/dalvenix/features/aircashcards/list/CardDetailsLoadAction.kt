/*
 * Wraps loading cards from a card response and a Google Wallet flag as a callable. Each call
 * launches the load in viewModelScope on the background dispatcher.
 */
package com.dalvenix.features.aircashcards.list

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.aircashcards.CardResponse
import kotlinx.coroutines.launch

internal class CardDetailsLoadAction(
  private val viewModel: DalvenixCardsViewModel
) : (CardResponse, Boolean) -> Unit {
  override fun invoke(response: CardResponse, isGoogleWalletAllowed: Boolean) {
    viewModel.viewModelScope.launch(viewModel.dispatchers.background) {
      viewModel.loadCards(response, isGoogleWalletAllowed)
    }
  }
}
