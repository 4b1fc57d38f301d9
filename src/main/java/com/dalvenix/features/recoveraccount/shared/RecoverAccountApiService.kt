/*
 * Declares the Retrofit calls for the Login endpoints used during recovery: start recovery, resend
 * and verify SMS and email codes, and set a phone number. Every call is a suspend function
 * declared to return Either, with Failure on the left and the response body or Unit on the right.
 */
package com.dalvenix.features.recoveraccount.shared

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.CreateUserResponse
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeBody
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RecoverAccountApiService {

    /**
     * Recovery posts to the Login endpoint; the repository marks the request as a recovery with
     * the constant 1 in RecoverBody.
     */
    @POST("api/Login/Login")
    suspend fun recover(@Body recoverBody: RecoverBody): Either<Failure, CreateUserResponse>

    /**
     * The resend calls pass the applicationID as a query parameter; recover stores an
     * applicationId from its response in recoverAccountData.
     */
    @GET("api/Login/ResendSmsCode")
    suspend fun resendSMS(@Query("applicationID") applicationId: String): Either<Failure, Unit>

    @POST("api/Login/VerifySmsCode")
    suspend fun verifySmsCode(@Body body: VerifySmsCodeBody): Either<Failure, VerifySmsCodeResponse>

    @POST("api/Login/VerifyEmailCode")
    suspend fun verifyEmailCode(
        @Body body: VerifyEmailCodeBody
    ): Either<Failure, VerifyEmailCodeResponse>

    @POST("api/Login/SetPhoneNumber")
    suspend fun setPhoneNumber(@Body body: SetPhoneNumberBody): Either<Failure, Unit>

    @GET("api/Login/ResendEmailCode")
    suspend fun resendEmailCode(@Query("applicationID") applicationId: String): Either<Failure, Unit>
}
