/*
 * Serializable record in which every field defaults to null, so input lacking any key still
 * decodes.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalInfo(
    val parameterLocoKey: String? = null,
    val value: String? = null,
    val valueDataType: String? = null,
    val valueLocoKey: String? = null,
    val position: Int? = null
)
