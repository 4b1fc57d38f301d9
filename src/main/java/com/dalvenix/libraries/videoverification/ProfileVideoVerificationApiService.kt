/*
 * Declares the Retrofit endpoints for profile video verification, each a suspending call returning
 * either a Failure or the response. Options and a code are fetched by GET without a body; PEP
 * submission and profile completion are posted with a body, the latter returning a
 * UniqueReference.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlin.Unit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileVideoVerificationApiService {

    @GET("api/VideoVerification/GetVerificationOptions")
    suspend fun getVerificationOptions(): Either<out Failure, VerificationOptionsResponse>

    @POST("api/v2/VideoVerification/SubmitPep")
    suspend fun submitPep(@Body body: SubmitPepBody): Either<out Failure, Unit>

    @GET("api/VideoVerification/GenerateCode")
    suspend fun generateCode(): Either<out Failure, GenerateCodeResponse>

    @POST("api/v2/VideoVerification/CompleteProfileVerification")
    suspend fun completeProfileVerification(@Body body: CompleteProfileVerificationBody): Either<out Failure, UniqueReference>
}
