/*
 * Serializable request body carrying the culture name for the set-language call.
 */
package com.dalvenix.libraries.settings.localization

import kotlinx.serialization.Serializable

@Serializable
data class UpdateLanguageBody(
    val cultureName: String
)
