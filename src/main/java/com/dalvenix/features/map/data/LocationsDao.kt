package com.dalvenix.features.map.data

import kotlinx.coroutines.flow.Flow

interface LocationsDao {

    /**
     * Star-projected Flow: the element type is unchecked, so collectors must cast.
     */
    fun getAllLocations(): Flow<*>

    fun getFilteredLocations(
        lat: Double, lng: Double, active: Boolean, paymentLocation: Boolean,
        payoutLocation: Boolean, atmLocation: Boolean, dalvenixCardLocation: Boolean,
        abonLocation: Boolean
    ): Flow<*>

    suspend fun insertLocations(locations: ArrayList<LocationDbModel>)
}
