package com.dalvenix.features.aircashcards.list

import android.view.View
import com.dalvenix.features.aircashcards.databinding.ActivityDalvenixCardsBinding

/**
 * Shows the "added to Google Pay" label only for an [DalvenixCard.ActiveCard]
 * that the wallet manager reports as already added to the wallet.
 */
internal suspend fun DalvenixCardsActivity.updateAddedToGooglePayLabel(
    binding: ActivityDalvenixCardsBinding,
    card: DalvenixCard,
) {
    val activeCard = card as? DalvenixCard.ActiveCard

    // Cards that aren't active never query the wallet and count as not added, so the label stays
    // hidden.
    val isInWallet =
        activeCard?.let {
            // The wallet is matched by the last four digits only.
            googleWalletManager.isCardInWallet(
                last4Digits = it.details.last4Digits,
            )
        } ?: false

    binding.addedToGooglePayLabel.visibility = if (isInWallet) View.VISIBLE else View.GONE
}
