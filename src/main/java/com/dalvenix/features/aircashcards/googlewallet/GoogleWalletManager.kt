package com.dalvenix.features.aircashcards.googlewallet

import com.google.android.gms.tapandpay.TapAndPayStatusCodes

import com.dalvenix.features.aircashcards.AddCardToGooglePayResponse

/**
 * Responsible for adding cards details to Google Wallet
 */
interface GoogleWalletManager {

    /**
     * Adds the card provided by the [googlePayCardInfo] to the Google Wallet app.
     * You must provide the [cardName] which is the name of the card
     * You must also provide the [cardLast4Digits] which are the last 4 digits of the card number
     */
    suspend fun addCardToWallet(
        googlePayCardInfo: AddCardToGooglePayResponse,
        cardName: String,
        cardLast4Digits: String
    )

    /**
     * Returns `true` if the card ending in [last4Digits] is inside the wallet app, otherwise, returns false
     * @see [GoogleWalletManager.removeCard]
     */
    suspend fun isCardInWallet(last4Digits: String): Boolean

    /**
     * Removes the card ending in [last4Digits] from the wallet app; `true` while the card is
     * still in the wallet
     * @see [GoogleWalletManager.isCardInWallet]
     */
    suspend fun removeCard(last4Digits: String): Boolean

    /** The provisioning result code that tells of a failed device attestation. */
    val GooglePayErrorCode: Int get() = TapAndPayStatusCodes.TAP_AND_PAY_ATTESTATION_ERROR

    /**
     * The empty companion object gives a receiver for extension functions, so helpers can be
     * called as GoogleWalletManager.name() without changing this interface.
     */
    companion object
}
