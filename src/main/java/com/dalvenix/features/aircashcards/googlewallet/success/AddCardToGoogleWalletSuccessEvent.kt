/*
 * Defines the single one-shot event of the success screen, NavigateBack.
 */
package com.dalvenix.features.aircashcards.googlewallet.success

sealed interface AddCardToGoogleWalletSuccessEvent {
    class NavigateBack : AddCardToGoogleWalletSuccessEvent
}
