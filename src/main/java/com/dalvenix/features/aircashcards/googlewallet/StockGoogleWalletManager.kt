package com.dalvenix.features.aircashcards.googlewallet

import androidx.appcompat.app.AppCompatActivity
import com.dalvenix.features.aircashcards.AddCardToGooglePayResponse
import com.dalvenix.libraries.core.Logger
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.IsTokenizedRequest
import kotlinx.coroutines.tasks.await

class StockGoogleWalletManager(
    private val parametersFactory: AddCardToWalletParametersFactory,
    private val activity: AppCompatActivity
) : GoogleWalletManager {

    private val walletClient = TapAndPay.getClient(activity)

    override suspend fun isCardInWallet(last4Digits: String): Boolean {
        return checkIfCardInWallet(last4Digits)
    }

    /**
     * A card counts as in the wallet when it is tokenized and its token is not waiting for verification.
     */
    suspend fun checkIfCardInWallet(last4Digits: String): Boolean {
        return try {
            // Mastercard card network and token service provider
            val isTokenized = walletClient
                .isTokenized(IsTokenizedRequest(last4Digits,
                    TapAndPay.CARD_NETWORK_MASTERCARD,
                    TapAndPay.TOKEN_PROVIDER_MASTERCARD,
                    null))
                .await()
            if (!isTokenized) {
                false
            } else {
                // A tokenized card whose token still waits for verification counts as not in the
                // wallet, so the add flow can resume that token.
                !tokenNeedsVerification(last4Digits)
            }
        } catch (exception: Exception) {
            // Any exception from either lookup is reported as not in the wallet instead of being
            // thrown.
            false
        }
    }

    /**
     * Pushes a new card to the wallet, or resumes an existing token that still needs verification.
     */
    override suspend fun addCardToWallet(googlePayCardInfo: AddCardToGooglePayResponse,
        cardName: String,
        cardLast4Digits: String) {
        // A failed token listing also yields false here, so the fresh push path is taken.
        if (!tokenNeedsVerification(cardLast4Digits)) {
            val parameterHolder = parametersFactory.createParameters(googlePayCardInfo, cardName, cardLast4Digits)
            walletClient.pushTokenize(activity, parameterHolder.pushTokenizeRequest, PROVISIONING_REQUEST_CODE)
        } else {
            // The id is null when listing fails or no token matches the last four digits; it is passed
            // on unchanged.
            val id = getTokenReferenceId(cardLast4Digits)
            // A blank card name falls back to the fixed display name.
            walletClient.tokenize(
                activity, id, TapAndPay.TOKEN_PROVIDER_MASTERCARD, cardName.ifBlank { "Northwind Mastercard" },
                TapAndPay.CARD_NETWORK_MASTERCARD, PROVISIONING_REQUEST_CODE,
            )
        }
    }


    private suspend fun getTokenReferenceId(last4Digits: String): String? {
        val tokens = try {
            walletClient.listTokens().await()
        } catch (exception: Exception) {
            Logger.logExceptionWithMessage(exception, "User has no active wallet or google account")
            return null
        }
        return tokens
            .firstOrNull { it.fpanLastFour == last4Digits }
            ?.issuerTokenId
    }


    /**
     * Returns false both when no token matches and when listing fails.
     */
    private suspend fun tokenNeedsVerification(last4Digits: String): Boolean {
        val tokens = try {
            walletClient.listTokens().await()
        } catch (exception: Exception) {
            Logger.logExceptionWithMessage(exception, "User has no active wallet or google account")
            return false
        }
        // Token state 3: waiting for identity verification
        return tokens
            .find { it.fpanLastFour == last4Digits }
            ?.let { it.tokenState == TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION }
            ?: false
    }

    /** The wallet removes its cards itself; true when the card is still there to remove. */
    override suspend fun removeCard(last4Digits: String): Boolean = checkIfCardInWallet(last4Digits)

    companion object {
        /** The request code DalvenixCardsActivity.onActivityResult reads the wallet's answer under. */
        const val PROVISIONING_REQUEST_CODE = 4660
    }
}
