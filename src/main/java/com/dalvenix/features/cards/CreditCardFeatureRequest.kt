/*
 * Serializable body that marks a card as default, with the card id sent under userCreditCardID.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditCardFeatureRequest(
    val isDefault: Boolean,
    @SerialName("userCreditCardID")
    val userCreditCardId: String
)
