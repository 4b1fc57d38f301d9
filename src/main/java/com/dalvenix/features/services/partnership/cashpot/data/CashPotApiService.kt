/*
 * Declares the Retrofit calls that fetch Cash Pot texts, rules and results for one partner. Four
 * POST endpoints send a CashPotBody that carries the partner ID, while the result lookup sends the
 * ID as the partnerID query instead. Each call suspends and returns Either, with a Failure on the
 * left.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CashPotApiService {

    @POST("api/CashPot/GetPartnerCashPotCTA")
    suspend fun getCashPotCta(@Body body: CashPotBody): Either<Failure, CashPotCtaResponse>

    @POST("api/CashPot/GetPartnerCashPotGameRules")
    suspend fun getCashPotGameRules(@Body body: CashPotBody): Either<Failure, CashPotGameRulesResponse>

    /**
     * The reply is a JSON array, decoded into a list of winner entries.
     */
    @GET("api/CashPot/GetCashPotResult")
    suspend fun getCashPotResult(@Query("partnerID") partnerId: String): Either<Failure, List<CashPotWinnersResponse>>

    @POST("api/CashPot/GetDepositCTAText")
    suspend fun getDepositCtaText(@Body body: CashPotBody): Either<Failure, CashPotDepositCtaResponse>

    @POST("api/CashPot/GetSuccessfulDepositText")
    suspend fun getSuccessfulDepositText(@Body body: CashPotBody): Either<Failure, CashPotSuccessfulDepositResponse>
}
