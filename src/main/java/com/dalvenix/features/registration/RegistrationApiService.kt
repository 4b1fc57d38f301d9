/*
 * Declares the Retrofit endpoints the registration flow calls: creating a user, setting a PIN, and
 * resending or verifying an SMS code. Each is a suspend call whose outcome comes back as an Either
 * of Failure or result.
 */
package com.dalvenix.features.registration

import com.dalvenix.features.registration.shared.RegisterUserBody
import com.dalvenix.features.registration.shared.SetPinBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.CreateUserResponse
import com.dalvenix.libraries.onboarding.data.VerifySmsCodeBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RegistrationApiService {

    /**
     * Register and SetPin use the v2 path, while both SMS endpoints use the unversioned path.
     */
    @POST("api/v2/Register/Register")
    suspend fun registerUser(@Body body: RegisterUserBody): Either<Failure, CreateUserResponse>

    @POST("api/v2/Register/SetPin")
    suspend fun setPin(@Body body: SetPinBody): Either<Failure, Unit>

    /**
     * Resend sends no body; the application id travels as the applicationID query parameter.
     */
    @GET("api/Register/ResendSmsCode")
    suspend fun resendSmsCode(
        @Query("applicationID") applicationId: String
    ): Either<Failure, Unit>

    @POST("api/Register/VerifySmsCode")
    suspend fun verifySmsCode(@Body body: VerifySmsCodeBody): Either<Failure, Unit>
}
