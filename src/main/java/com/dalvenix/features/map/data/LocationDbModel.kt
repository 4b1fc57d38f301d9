/*
 * Row handed to LocationsDao.insertLocations: coordinates, image URL, active flag and one boolean
 * per service type.
 */
package com.dalvenix.features.map.data

data class LocationDbModel(
    val id: Long,
    val lat: Double,
    val lng: Double,
    val imageUrl: String,
    val active: Boolean,
    val paymentLocation: Boolean,
    val payoutLocation: Boolean,
    val atmLocation: Boolean,
    val dalvenixCardLocation: Boolean,
    val abonLocation: Boolean
)
