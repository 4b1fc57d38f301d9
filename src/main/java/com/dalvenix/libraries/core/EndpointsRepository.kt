/*
 * Turns the stored API endpoint address into its matching Endpoint constant.
 */
package com.dalvenix.libraries.core

import com.dalvenix.libraries.core.user.PreferencesRepository

class EndpointsRepository(
    private val preferences: PreferencesRepository,
    private val defaultEndpoint: String
) {
    fun resolveEndpoint(): Endpoint {
        val endpointAddress = preferences.getString("config_api_endpoint", defaultEndpoint)
        // Throws NoSuchElementException when no Endpoint has the address, including an unmatched
        // default.
        return Endpoint.values().first { it.address == endpointAddress }
    }
}
