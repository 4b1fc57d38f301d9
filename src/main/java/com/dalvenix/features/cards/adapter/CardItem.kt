package com.dalvenix.features.cards.adapter

import com.dalvenix.features.cards.CardPaymentType

/** Describes various types of card item presentation.
 *
 * @property key used for diff-ing the collection of items. */
sealed class CardItem(val key: String) {

    /** Describes a card that should be rendered for selection.
     *
     * @property card depicts card details that need to be displayed
     * @property isPrimary primary card displays status icon */
    data class Card(
        val card: CardPaymentType,
        val isPrimary: Boolean
    ): CardItem(card.id)

    /** Should be rendered as a header before a primary card. */
    object PrimaryCardHeader : CardItem("primaryCardHeader")

    /** Should be rendered as a header before a card that's not primary. */
    object OtherCardHeader : CardItem("otherCardHeader")
}
