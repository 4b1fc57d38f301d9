/*
 * Carries an encrypted PIN string decoded from the JSON key mobileEncryptedPin.
 */
package com.dalvenix.libraries.cardactions

import kotlinx.serialization.Serializable

@Serializable
data class GetPinResponse(
        val mobileEncryptedPin: String
)
