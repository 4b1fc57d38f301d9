/*
 * Serializable response holding a user country and a list of VerificationOptionCountry entries.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

@Serializable
data class VerificationOptionsResponse(
    val userCountry: String,
    val countries: List<VerificationOptionCountry>
)
