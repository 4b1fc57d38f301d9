/*
 * Changes the PIN of an active card by launching the view model's changePin in viewModelScope on
 * each invocation.
 */
package com.dalvenix.features.aircashcards.list

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ChangePinAction(
  private val viewModel: DalvenixCardsViewModel,
) : (DalvenixCard.ActiveCard) -> Unit {
  override fun invoke(card: DalvenixCard.ActiveCard) {
    viewModel.viewModelScope.launch {
      viewModel.changePin(card)
    }
  }
}
