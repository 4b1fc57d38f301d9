/*
 * Serializable body carrying a list of phone numbers in one request.
 */
package com.dalvenix.features.affiliate

import kotlinx.serialization.Serializable

@Serializable
data class UserStatusBody(
    val phoneNumbers: List<String>
)
