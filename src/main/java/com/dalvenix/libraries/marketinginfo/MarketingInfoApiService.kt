/*
 * Declares one Retrofit POST endpoint that sends a marketing info request as the body and returns
 * either a Failure or Unit.
 */
package com.dalvenix.libraries.marketinginfo

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.marketinginfo.models.SaveMarketingInfoRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface MarketingInfoApiService {

    @POST("api/Marketing/SaveMarketingInfo")
    suspend fun saveMarketingInfo(
        @Body request: SaveMarketingInfoRequest
    ): Either<Failure, Unit>
}
