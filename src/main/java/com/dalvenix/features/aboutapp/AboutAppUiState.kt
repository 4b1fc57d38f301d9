/*
 * Values for the about screen; applicationId is null without valid user data.
 */
package com.dalvenix.features.aboutapp

data class AboutAppUiState(
	val applicationId: String?,
	val deviceId: String,
	val versionName: String,
	val endpointUrl: String
)
