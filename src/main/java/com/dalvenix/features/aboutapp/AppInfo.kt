/*
 * Version name and resolved endpoint URL, as returned by AboutAppRepository.getAppInfo().
 */
package com.dalvenix.features.aboutapp

data class AppInfo(
	val versionName: String,
	val endpointUrl: String
)
