/*
 * Holds a token endpoint's error body, with an optional nested description that counts failed and
 * remaining logins.
 */
package com.dalvenix.dalvenix.libraries.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class M3TokenError(
    val error: String,
    @SerialName("error_description")
    val errorDescription: ErrorDescription?
) {
    @Serializable
    data class ErrorDescription(
        val unsuccessfulLogins: Int,
        val remainingLogins: Int
    )
}
