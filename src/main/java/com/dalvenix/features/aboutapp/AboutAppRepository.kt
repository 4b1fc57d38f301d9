/*
 * Pairs the injected version name with the URL of the endpoint that is resolved on each
 * getAppInfo() call.
 */
package com.dalvenix.features.aboutapp

import com.dalvenix.libraries.core.EndpointsRepository

class AboutAppRepository(
	private val versionName: String,
	private val endpointsRepository: EndpointsRepository
) {
	fun getAppInfo() = AppInfo(
		versionName = versionName,
		endpointUrl = endpointsRepository.resolveEndpoint().url
	)
}
