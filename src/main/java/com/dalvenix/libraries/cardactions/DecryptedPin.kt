/*
 * Pairs a card ID with its PIN under the JSON keys CardID and Pin.
 */
package com.dalvenix.libraries.cardactions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DecryptedPin(
        @SerialName("CardID")
        val cardId: String,
        @SerialName("Pin")
        val pin: String
)
