/*
 * Declares the partner HTTP endpoints as Retrofit suspend calls under api/v3/Partner. GET calls
 * pass their inputs as query parameters, and the two POST calls send a request body object
 * instead. Each call returns either a Failure or the decoded payload, so callers branch on the
 * Either result.
 */
package com.dalvenix.libraries.privateservices

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.privateservices.models.FirstPayoutPrizeInfo
import com.dalvenix.libraries.privateservices.models.ManageFavoritesRequestBody
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo
import com.dalvenix.libraries.privateservices.models.PrivateServiceDetails
import com.dalvenix.libraries.privateservices.models.PrivateServicesBasicInfo
import com.dalvenix.libraries.privateservices.models.UpdatePartnerAdditionalInfoBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PartnerApiService {
    /**
     * The query keys keep the server's spelling (countryCode, masterPartnerID), which differs from
     * the Kotlin parameter name masterPartnerId.
     */
    @GET("api/v3/Partner/GetPartnersByGroupBasicInfo")
    suspend fun getPartnersByGroupBasicInfo(
        @Query("countryCode") countryCode: String,
        @Query("masterPartnerID") masterPartnerId: String
    ): Either<Failure, PrivateServicesBasicInfo>

    @GET("api/v3/Partner/GetPartnerDetail")
    suspend fun getPartnerDetail(
        @Query("partnerID") partnerId: String,
    ): Either<Failure, PrivateServiceDetails>

    @GET("api/v3/Partner/GetPartnersByFavorite")
    suspend fun getPartnersByFavorite(): Either<Failure, List<PrivateServiceBasicInfo>>

    /**
     * Has a Unit payload, so the IBAN check's only outcome is whether a Failure comes back.
     */
    @GET("api/v3/Partner/CheckTrIban")
    suspend fun checkTrIban(@Query("iban") iban: String): Either<Failure, Unit>

    /**
     * Both query values are required on every call; the key partnerID differs in casing from the
     * parameter partnerId.
     */
    @GET("api/v3/Partner/GetFirstPartnerPayoutPrizeInfo")
    suspend fun getFirstPayoutPrizeInfo(
        @Query("partnerID") partnerId: String,
        @Query("partnerAccount") partnerAccount: String,
    ): Either<Failure, FirstPayoutPrizeInfo>

    /**
     * The favourite change travels in a body object rather than as query parameters.
     */
    @POST("api/v3/Partner/ManageFavorites")
    suspend fun manageFavorites(@Body body: ManageFavoritesRequestBody): Either<Failure, Unit>

    @POST("api/v3/Partner/UpdatePartnerAdditionalInfo")
    suspend fun updatePartnerAdditionalInfo(@Body body: UpdatePartnerAdditionalInfoBody): Either<Failure, Unit>
}
