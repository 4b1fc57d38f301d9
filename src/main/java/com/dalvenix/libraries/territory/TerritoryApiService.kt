/*
 * Retrofit endpoints that list the active territories and save a chosen territory to the account,
 * each returning an Either of Failure or the result.
 */
package com.dalvenix.libraries.territory

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TerritoryApiService {

    @GET("api/Territory/GetActiveTerritories")
    suspend fun getActiveTerritories(): Either<Failure, List<Territory>>

    @POST("api/v3/Account/SetTerritory")
    suspend fun setTerritory(@Body setTerritoryBody: SetTerritoryBody): Either<Failure, Unit>
}
