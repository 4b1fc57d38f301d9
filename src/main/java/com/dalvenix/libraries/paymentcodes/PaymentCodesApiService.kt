/*
 * Declares the Retrofit endpoints for payment and payout codes. Each call suspends and yields an
 * Either whose left side carries a Failure. The four code-generating calls are POSTs that send a
 * request body and an AC-location header, while the payout limit is read with a GET that passes
 * only query parameters.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentCodesApiService {

    @POST("api/WalletCashTransaction/GeneratePaymentCode")
    suspend fun generateCashPaymentCode(
        @Body body: GenerateCodeBody,
        @Header("AC-location") location: String
    ): Either<Failure, GenerateCashPaymentCodeResponse>

    /**
     * The fee type is sent as its integer value, and the amount and currency ISO code are sent as
     * plain query parameters.
     */
    @GET("api/Wallet/GetMaxPayoutAmount")
    suspend fun getMaxPayoutAmount(
        @Query("type") feeType: Int,
        @Query("amount") amountInMinorUnits: Double,
        @Query("currencyISOCode") currencyISOCode: String
    ): Either<Failure, MaxPayoutAmountResponse>

    @POST("api/WalletCashTransaction/GeneratePayoutCode")
    suspend fun generatePayoutCode(
        @Body body: GenerateCodeBody,
        @Header("AC-location") location: String
    ): Either<Failure, GenerateCashPaymentCodeResponse>

    /**
     * Takes the same GenerateCodeBody as the cash payment and payout calls, but its response is
     * read as GenerateAtmPaymentCodeResponse.
     */
    @POST("api/WalletCashTransaction/GenerateATMPayoutCode")
    suspend fun generateAtmPayoutCode(
        @Body body: GenerateCodeBody,
        @Header("AC-location") location: String
    ): Either<Failure, GenerateAtmPaymentCodeResponse>

    /**
     * This is the only endpoint that takes a GenerateOneTimeCodeBody.
     */
    @POST("api/WalletCashTransaction/GenerateUserPartnerTransactionOneTimeCode")
    suspend fun generateOneTimePayoutCode(
        @Body body: GenerateOneTimeCodeBody,
        @Header("AC-location") location: String
    ): Either<Failure, GenerateOneTimeCodeResponse>
}
