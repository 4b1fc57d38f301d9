/*
 * Serializable body with a required email and an optional signature that is null by default.
 */
package com.dalvenix.libraries.profile

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileBody(
    val email: String,
    var signature: String? = null
)
