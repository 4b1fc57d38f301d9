/*
 * One sync page: the locations plus a nullable timestamp read from JSON key lastSyncDateUTC.
 */
package com.dalvenix.features.map.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationsResponse(
    @SerialName("lastSyncDateUTC")
    val lastSyncDateUtc: String?,
    val locations: List<DalvenixLocation>
)
