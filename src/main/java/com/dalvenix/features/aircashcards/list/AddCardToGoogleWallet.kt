/*
 * Forwards a request to add a card to Google Wallet from the cards activity to its
 * googleWalletManager, passing all three arguments unchanged.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.features.aircashcards.AddCardToGooglePayResponse

internal suspend fun DalvenixCardsActivity.addCardToGoogleWallet(
  googlePayCardInfo: AddCardToGooglePayResponse,
  cardName: String,
  last4Digits: String
) {
  googleWalletManager.addCardToWallet(
    googlePayCardInfo,
    cardName,
    last4Digits
  )
}
