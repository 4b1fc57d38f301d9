/*
 * Lists one-off events the cards list screen reacts to: PIN dialogs, lock confirmation, adding a
 * card to Google Pay with its error and cancel dialogs, and the wallet success screen.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.features.aircashcards.AddCardToGooglePayResponse

sealed class DalvenixCardsUiEvent {
    class OpenPinDialog(val cardId: String, val pin: String) :
        DalvenixCardsUiEvent()

    class OpenChangePin(val cardId: String, val pin: String) :
        DalvenixCardsUiEvent()

    data class OpenGoogleWalletSuccess(
        val cardDetails: CardDetails
    ) : DalvenixCardsUiEvent()

    class ShowLockConfirmationDialog(val cardId: String) : DalvenixCardsUiEvent()

    /**
     * These three carry no data and, as plain classes, compare by identity, so two instances are
     * never equal.
     */
    class ShowGooglePayProvisioningErrorDialog : DalvenixCardsUiEvent()
    class ShowGooglePayProvisioningCancelDialog : DalvenixCardsUiEvent()
    class ShowGooglePayAttestationErrorDialog : DalvenixCardsUiEvent()
    data class AddCardToGooglePay(
        val googlePayCardInfo : AddCardToGooglePayResponse,
        val cardName : String,
        val cardLast4Digits : String
    ) : DalvenixCardsUiEvent()

}
