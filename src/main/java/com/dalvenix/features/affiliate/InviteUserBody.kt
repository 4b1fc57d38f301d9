/*
 * Serializable body carrying one phone number, encoded by kotlinx.serialization.
 */
package com.dalvenix.features.affiliate

import kotlinx.serialization.Serializable

@Serializable
data class InviteUserBody(
    val phoneNumber: String
)
