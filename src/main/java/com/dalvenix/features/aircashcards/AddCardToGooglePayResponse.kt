/*
 * Holds the decoded server reply that carries a card's Google Pay digitization data.
 */
package com.dalvenix.features.aircashcards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only errorDescription may be null, and the JSON key msgId is read into messageId.
 */
@Serializable
data class AddCardToGooglePayResponse(
    @SerialName("msgId")
    val messageId: String,
    val status: String,
    val errorDescription: String?,
    val digitizationDataBase64: String,
    val digitizationDataCardInfo: DigitalizationDataCardInfoBody,
    val digitizationDataTAV: String
)
