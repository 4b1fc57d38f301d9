/*
 * JSON request body for setting the territory, carrying only the country code.
 */
package com.dalvenix.libraries.territory

import kotlinx.serialization.Serializable

@Serializable
data class SetTerritoryBody(val countryCode: String)
