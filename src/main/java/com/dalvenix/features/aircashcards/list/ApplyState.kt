/*
 * Calls onCardsDragging and waits 250 ms. It then shows details for the pager's current card, or
 * moves the pager to selectedIndex.
 */
package com.dalvenix.features.aircashcards.list

import kotlinx.coroutines.delay

internal suspend fun DalvenixCardsActivity.applyState(
  state: DalvenixCardsUiState
) {
  onCardsDragging()
  delay(250)

  if (!state.selectAnother) {
    // getOrNull passes null when the current page index is outside the state's card list.
    showCardDetails(state.cards.getOrNull(binding.pager.currentItem))
  } else {
    binding.pager.setCurrentItem(state.selectedIndex)
  }
}
