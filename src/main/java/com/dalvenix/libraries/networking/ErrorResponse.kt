/*
 * Holds the error body a server sends, read from the JSON keys Code, Message and AdditionalInfo,
 * each with a default when absent.
 */
package com.dalvenix.libraries.networking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ErrorResponse(
    @SerialName("Code")
    val code: Int = 0,

    @SerialName("Message")
    val message: String = "",

    @SerialName("AdditionalInfo")
    val additionalInfo: JsonElement? = null,
)
