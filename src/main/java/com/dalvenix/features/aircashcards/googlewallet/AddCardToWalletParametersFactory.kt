package com.dalvenix.features.aircashcards.googlewallet

import com.dalvenix.features.aircashcards.AddCardToGooglePayResponse

/**
 * Provides an interface and default behavior for creating the [AddCardToWalletParameters]
 */
interface AddCardToWalletParametersFactory {

    /**
     * Creates [AddCardToWalletParameters] that
     * provide all the necessary info to add card to wallet
     */
    fun createParameters(
        googlePayCardInfo: AddCardToGooglePayResponse,
        cardName: String,
        cardLast4Digits: String,
    ): StockAddCardToWalletParameters
}
