/*
 * Retrofit GET endpoints for one location's details and for a page of locations, each typed as
 * Either with Failure on the left.
 */
package com.dalvenix.features.map.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Query

interface LocationsApiService {

    @GET("api/Locations/GetLocation")
    suspend fun getLocation(
        @Query("locationID") locationId: Long
    ): Either<Failure, DalvenixLocationDetails>

    @GET("api/Locations/GetLocations")
    suspend fun getLocations(
        @Query("pageSize") pageSize: Int,
        @Query("lastSyncDateUTC") lastSyncDateUTC: String?
    ): Either<Failure, LocationsResponse>
}
