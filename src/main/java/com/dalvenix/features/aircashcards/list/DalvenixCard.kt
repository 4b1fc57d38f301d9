/*
 * Models the kinds of entries in a card list: an issued card, a card order still in delivery, an
 * entry for ordering or activating a card, and one shown when the card limit is reached. Each
 * variant builds a CardDetails from its own fields when it is constructed. Being sealed, the type
 * lets a `when` over it cover every variant without an else branch.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.features.aircashcards.DeliveryStatus
import com.dalvenix.features.aircashcards.InfoOnCardResponse
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.core.ui.imageloading.Image

sealed class DalvenixCard {
    /**
     * Each subclass initialises details in its class body. Data class equals, hashCode and copy
     * use only constructor properties, so details plays no part in equality and is rebuilt on
     * copy.
     */
    abstract val details: CardDetails

    data class ActiveCard(
        val displayContactlessInfo: Boolean,
        val infoOnCard: InfoOnCardResponse?,
        val name: String,
        val cardId: String,
        val cardStatus: CardStatus,
        val currencyISOCode: String,
        val isExternalWalletAvailable: Boolean,
        val cardLogoUrl: String,
    ) : DalvenixCard() {

        /**
         * When infoOnCard is null, nameOnCard, bin and last4Digits become "" and expiryDate
         * becomes null.
         */
        override val details = CardDetails(
            cardId = cardId,
            cardName = name,
            cardDesign = Image.ofRemote(cardLogoUrl),
            nameOnCard = infoOnCard?.nameOnCard.orEmpty(),
            bin = infoOnCard?.bin.orEmpty(),
            last4Digits = infoOnCard?.last4Digits.orEmpty(),
            expiryDate = infoOnCard?.expiryDate,
            currencyISOCode = currencyISOCode,
        )

        /**
         * Evaluated once at construction, so it matches the cardStatus passed in.
         */
        val isDenied: Boolean = cardStatus is CardStatus.Denial
    }

    data class OrderInProgress(
        val deliveryStatus: DeliveryStatus,
        val address: String,
        val infoOnCard: InfoOnCardResponse?,
        val name: String,
        val cardId: String,
        val cardLogoUrl: String,
    ) : DalvenixCard() {

        /**
         * This uses the same mapping as ActiveCard, but currencyISOCode is null because an order
         * carries no currency.
         */
        override val details = CardDetails(
            cardId = cardId,
            cardName = name,
            cardDesign = Image.ofRemote(cardLogoUrl),
            nameOnCard = infoOnCard?.nameOnCard.orEmpty(),
            bin = infoOnCard?.bin.orEmpty(),
            last4Digits = infoOnCard?.last4Digits.orEmpty(),
            expiryDate = infoOnCard?.expiryDate,
            currencyISOCode = null,
        )
    }

    data class NewCard(
        val maxCardNumber: Int,
        val showCardOrder: Boolean,
        val showCardActivation: Boolean,
        val cardLogoUrl: String,
    ) : DalvenixCard() {

        /**
         * Only the logo comes from the constructor. maxCardNumber and the two show flags stay on
         * the entry and are not copied into details.
         */
        override val details = CardDetails(
            cardId = "create-card",
            cardName = "",
            cardDesign = Image.ofRemote(cardLogoUrl),
            nameOnCard = "",
            bin = "",
            last4Digits = "",
            expiryDate = null,
            currencyISOCode = null,
        )
    }

    data class MaxNumberOfCards(
        val maxCardNumber: Int,
        val cardLogoUrl: String,
    ) : DalvenixCard() {

        /**
         * The fixed id "max-cards" marks this entry, and maxCardNumber is kept outside details.
         */
        override val details = CardDetails(
            cardId = "max-cards",
            cardName = "",
            cardDesign = Image.ofRemote(cardLogoUrl),
            nameOnCard = "",
            bin = "",
            last4Digits = "",
            expiryDate = null,
            currencyISOCode = null,
        )
    }
}
