/*
 * Serializable pair of a partner URL and its accompanying text.
 */
package com.dalvenix.features.services.shared.data

import kotlinx.serialization.Serializable

@Serializable
data class RedirectToPartnerSite(
    val url: String,
    val text: String
)
