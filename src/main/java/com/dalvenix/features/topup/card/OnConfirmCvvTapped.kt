/*
 * Turns an entered CVV into a confirmation dialog for the selected card, and does nothing without
 * a card state or a selection.
 */
package com.dalvenix.features.topup.card

internal suspend fun CardViewModel.onConfirmCvvTapped(cvv: String) {
    val currentState = stateFlow.value as? CardUiState ?: return
    val selectedCard = currentState.selectedCard ?: return

    actionFlow.emit(
        CardAction.ShowCardConfirmationDialog(
            selectedCard,
            cvv
        )
    )
}
