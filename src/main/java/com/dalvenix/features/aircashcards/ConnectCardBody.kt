/*
 * Serializable request data that links a card by connection code; cardId may be null, and
 * joinTypeCode is sent as the integer "joinType".
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConnectCardBody(
    @SerialName("cardID") val cardId: String?,
    @SerialName("connectionCode") val connectionCode: String,
    @SerialName("joinType") val joinTypeCode: Int
)
