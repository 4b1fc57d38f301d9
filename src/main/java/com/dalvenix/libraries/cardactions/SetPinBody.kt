/*
 * Serializable payload of card ID (JSON key cardID), encrypted PIN and an optional signature
 * settable later.
 */
package com.dalvenix.libraries.cardactions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SetPinBody(
    @SerialName("cardID")
    val cardId: String,
    val mobileEncryptedPin: String,
    var signature: String? = null
)
