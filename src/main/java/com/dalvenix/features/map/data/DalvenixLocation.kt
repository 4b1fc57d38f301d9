/*
 * Map location decoded with kotlinx.serialization: coordinates, an optional image URL, and boolean
 * flags marking its location types.
 */
package com.dalvenix.features.map.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key active fills isActive; other keys match property names.
 */
@Serializable
data class DalvenixLocation(
    val id: Long,
    val lat: Double,
    val lng: Double,
    val imageUrl: String?,
    @SerialName("active") val isActive: Boolean,
    val paymentLocation: Boolean,
    val payoutLocation: Boolean,
    val atmLocation: Boolean,
    val dalvenixCardLocation: Boolean,
    val abonLocation: Boolean
)
