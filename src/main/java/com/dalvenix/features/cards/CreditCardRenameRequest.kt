/*
 * Serializable body that renames a card, with the card id sent under the userCreditCardID key.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardRenameRequest(
    val userCardName: String,
    @SerialName("userCreditCardID")
    val userCreditCardId: String
)
