/*
 * Serializable request body with a card ID (JSON key "cardID") and an optional, later-settable
 * signature.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardReceivedBody(
    @SerialName("cardID")
    val cardId: String,
    var signature: String? = null
)
