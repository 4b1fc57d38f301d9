/*
 * Location store: a flow of all rows, a flow filtered by coordinates and service flags, and bulk
 * insertion of LocationDbModel rows.
 */
package com.dalvenix.features.map.data

import kotlinx.coroutines.flow.Flow

interface LocationsDao {

    fun getAllLocations(): Flow<*>

    fun getFilteredLocations(
        lat: Double, lng: Double, showAll: Boolean, payoutLocation: Boolean,
        atmLocation: Boolean, paymentLocation: Boolean, dalvenixCardLocation: Boolean,
        abonLocation: Boolean
    ): Flow<*>

    suspend fun insertLocations(locations: ArrayList<LocationDbModel>)
}
