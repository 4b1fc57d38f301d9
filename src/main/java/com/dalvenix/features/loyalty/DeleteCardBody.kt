/*
 * Serializable body holding one card id, written under the key myCardID.
 */
package com.dalvenix.features.loyalty

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteCardBody(
    @SerialName("myCardID")
    val myCardId: String,
)
