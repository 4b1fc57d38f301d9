/*
 * Kotlinx-serializable record pairing an error string with an integer remainingLogins.
 */
package com.dalvenix.dalvenix.libraries.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class TokenErrorBody(val error: String, val remainingLogins: Int)
