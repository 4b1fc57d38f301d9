/*
 * Request body pairing a card ID, serialized under the key cardID, with a name.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetNameBody(
    @SerialName("cardID")
    val cardId: String,
    val name: String
)
