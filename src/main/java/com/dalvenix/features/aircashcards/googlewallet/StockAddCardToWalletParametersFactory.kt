/*
 * Builds the push-tokenize request for adding a card to Google Wallet and wraps it in the
 * parameters type. The token provider and network are both fixed to Mastercard, and only the card
 * data, last digits and description vary.
 */
package com.dalvenix.features.aircashcards.googlewallet

import com.dalvenix.features.aircashcards.AddCardToGooglePayResponse
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest

/**
 * Provides default behaviour for creating the [AddCardToWalletParameters]
 */
internal class StockAddCardToWalletParametersFactory : AddCardToWalletParametersFactory {

    override fun createParameters(
        googlePayCardInfo: AddCardToGooglePayResponse,
        cardName: String,
        cardLast4Digits: String,
    ): StockAddCardToWalletParameters = StockAddCardToWalletParameters(
        with(PushTokenizeRequest.Builder()) {
            // The Base64 text is passed as its string's bytes.
            setOpaquePaymentCard(
                googlePayCardInfo.digitizationDataBase64.toByteArray()
            )
            setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_MASTERCARD)
            setNetwork(TapAndPay.CARD_NETWORK_MASTERCARD)
            setLastDigits(cardLast4Digits)
            // A blank name such as "" or "   " is replaced by a fixed description.
            setCardDescription(
                cardName.ifBlank { "Example Mastercard" }
            )
            build()
        }
    )
}
