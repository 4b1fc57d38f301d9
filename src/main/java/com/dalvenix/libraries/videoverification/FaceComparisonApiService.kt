/*
 * Declares three suspending Retrofit POST calls for face comparison: check status, launch
 * verification and generate code. Each sends its body object and returns an Either, with Failure
 * on the left and the typed response on the right.
 */
package com.dalvenix.libraries.videoverification

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

import retrofit2.http.Body
import retrofit2.http.POST

interface FaceComparisonApiService {
    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL of the
     * instance that builds this service.
     */
    @POST("api/FaceComparison/CheckFaceComparisonStatus")
    suspend fun checkFaceComparisonStatus(@Body body: CheckFaceComparisonStatusBody): Either<Failure, CheckFaceComparisonStatusResponse>

    @POST("api/FaceComparison/LaunchFaceVerification")
    suspend fun launchFaceVerification(@Body body: LaunchFaceVerificationBody): Either<Failure, LaunchFaceVerificationResponse>

    @POST("api/FaceComparison/GenerateCode")
    suspend fun generateCode(@Body body: FaceComparisonGenerateCodeBody): Either<Failure, FaceComparisonGenerateCodeResponse>

}
