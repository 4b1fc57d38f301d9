/*
 * Retrofit interface for the EasyPay payout endpoints, where each suspend call returns an Either
 * holding either a Failure or the decoded response. initiateWithdraw and withdraw post JSON bodies
 * to separate paths, while getRequirements sends its two arguments as URL query parameters.
 */
package com.dalvenix.features.payout.easypay.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EasyPayPayoutApiService {

    @POST("api/EasyPay/InitiateWithdraw")
    suspend fun initiateWithdraw(@Body initiateWithdrawRequest: InitiateWithdrawRequest)
            : Either<Failure, InitiateWithdrawResponse>

    /**
     * Success carries only Unit, so the caller learns whether confirmation succeeded but gets no
     * response data.
     */
    @POST("api/EasyPay/Withdraw")
    suspend fun withdraw(@Body confirmWithdrawRequest: ConfirmWithdrawRequest): Either<Failure, Unit>

    /**
     * transactionMethod is sent as a raw integer, and the reply is a list of requirements.
     */
    @GET("api/Transaction/Requirements")
    suspend fun getRequirements(
        @Query("countryCode") countryCode: String,
        @Query("transactionMethod") transactionMethod: Int
    ): Either<Failure, List<RequirementsResponse>>
}
