/*
 * Serializable request body carrying the current PIN and the replacement PIN.
 */
package com.dalvenix.dalvenix.features.login.changepin

import kotlinx.serialization.Serializable

@Serializable
data class ChangePinRequestBody(
    val oldPin: String,
    val newPin: String
)
