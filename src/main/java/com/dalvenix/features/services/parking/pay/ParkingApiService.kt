package com.dalvenix.features.services.parking.pay

import com.dalvenix.features.services.CheckPlayerBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Declares Retrofit endpoints for parking data, the zone at a coordinate and a player check. Each
 * is a suspend call whose result is an Either of Failure or the response.
 */
interface ParkingApiService {
    /**
     * Asks caches not to serve a stored response without revalidating it.
     */
    @Headers("Cache-Control: no-cache")
    @GET("api/v3/Partner/GetParkingData")
    suspend fun getParkingData(): Either<Failure, ParkingDataResponse>

    @GET("api/v3/Partner/GetParkingZone")
    suspend fun getParkingZone(
        @Query("coordinateX") coordinateX: Double,
        @Query("coordinateY") coordinateY: Double
    ): Either<Failure, ParkingZoneResponse>

    @POST("api/v3/Partner/CheckPlayer")
    suspend fun checkPlayer(@Body body: CheckPlayerBody): Either<Failure, ParkingCheckPlayerResponse>
}
