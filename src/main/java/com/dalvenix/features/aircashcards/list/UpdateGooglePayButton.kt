/*
 * Shows the Google Pay button frame only when googleWalletManager.removeCard returns false for the
 * card's last four digits.
 */
package com.dalvenix.features.aircashcards.list

import androidx.core.view.isVisible
import com.dalvenix.features.aircashcards.databinding.ActivityDalvenixCardsBinding

internal suspend fun DalvenixCardsActivity.updateGooglePayButton(
  binding: ActivityDalvenixCardsBinding,
  card: DalvenixCard
) {
  // The card must be an ActiveCard. Any other subtype makes this cast throw ClassCastException.
  val isUnableToRemoveFromGoogleWallet = googleWalletManager.removeCard(
    (card as DalvenixCard.ActiveCard).details.last4Digits
  )
  binding.googlePayButtonFrame.isVisible = !isUnableToRemoveFromGoogleWallet
}
