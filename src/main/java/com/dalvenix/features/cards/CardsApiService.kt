/*
 * Declares the card payment endpoints as Retrofit suspend calls, each returning an Either of
 * Failure or the decoded response, so callers branch on the result.
 */
package com.dalvenix.features.cards

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface CardsApiService {

    @POST("api/v2/PaymentMethod/RequireCVV")
    suspend fun requireCvv(
        @Body body: RequireCvvRequestBody
    ): Either<Failure, RequireCvvResponse>

    /**
     * The card id goes in the creditCardID query string rather than a body, although the method is
     * POST.
     */
    @POST("api/PaymentMethod/DeleteCreditCard")
    suspend fun deleteCreditCard(
        @Query("creditCardID") id: String
    ): Either<Failure, Unit>

    @GET("api/PaymentMethod/GetCreditCardPaymentMethods")
    suspend fun getCreditCardPaymentMethods(): Either<Failure, CardPaymentTypeResponse>

    @POST("api/PaymentMethod/CreditCardPaymentMethodRename")
    suspend fun renameCreditCard(
        @Body request: CreditCardRenameRequest
    ): Either<Failure, Unit>

    @POST("api/PaymentMethod/CreditCardPaymentMethodFeatured")
    suspend fun featureCreditCard(
        @Body request: CreditCardFeatureRequest
    ): Either<Failure, Unit>

    /**
     * Retrofit leaves out a header whose argument is null, so callers may pass null for
     * AC-location.
     */
    @POST("api/WalletCreditCardTransaction/CreditCardTopup")
    suspend fun topUpCard(
        @Body body: CardTopUpBody,
        @Header("AC-location") locationHeader: String?
    ): Either<Failure, CardTopUpResponse>
}
