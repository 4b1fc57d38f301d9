/*
 * Serializable request body carrying one string under the JSON key data.
 */
package com.dalvenix.features.aircashpay.models

import kotlinx.serialization.Serializable

@Serializable
data class ReadCodeRequestBody(
    val data: String
)
