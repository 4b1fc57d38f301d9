/*
 * Carries a modulus string decoded from the JSON key modulus.
 */
package com.dalvenix.libraries.cardactions

import kotlinx.serialization.Serializable

@Serializable
data class GetPinEncryptionModulusResponse(
        val modulus: String
)
