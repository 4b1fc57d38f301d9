/*
 * Serializable request body that sends a card ID under the JSON key "cardID", with an optional
 * mutable signature.
 */
package com.dalvenix.features.carddetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardReceivedBody(
    @SerialName("cardID")
    val cardId: String,
    var signature: String? = null
)
