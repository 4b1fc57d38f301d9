/*
 * Login payload with no @SerialName, so each serialized key is its property name and renaming a
 * property changes the format.
 */
package com.dalvenix.dalvenix.libraries.auth.models

import kotlinx.serialization.Serializable

@Serializable
data class LoginBody(
	val acVersion: String,
	val clientId: String,
	val clientSecret: String,
	val deviceId: String,
	val hashPin: String,
	val osVersion: String,
	val phoneVersion: String
)
