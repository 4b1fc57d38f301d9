/*
 * Serialized status-change request; `cardId` is sent as "cardID", and `signature` is set after
 * signing.
 */
package com.dalvenix.libraries.cardactions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeCardStatusBody(

    @SerialName("cardID")
    val cardId: String,
    val newCardStatus: Int,
    var signature: String? = null
)
