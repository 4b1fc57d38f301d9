/*
 * Names a card under JSON key cardID; the mutable signature starts null until assigned.
 */
package com.dalvenix.libraries.cardactions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPinBody(
        @SerialName("cardID")
        val cardId: String,
        var signature: String? = null
)
