/*
 * Declares the Retrofit endpoints for changing a card's status and for setting, reading and
 * encrypting a PIN; each suspend call is declared to return an Either holding either a Failure or
 * its response type.
 */
package com.dalvenix.libraries.cardactions

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CardActionsApiService {
    @POST("api/Card/ChangeCardStatus")
    suspend fun changeCardStatus(@Body request: ChangeCardStatusBody): Either<Failure, Unit>

    @POST("api/Card/SetPin")
    suspend fun setPin(@Body request: SetPinBody): Either<Failure, Unit>

    @POST("api/Card/GetPin")
    suspend fun getPin(@Body request: GetPinBody): Either<Failure, GetPinResponse>

    /**
     * The only GET endpoint, and the only one that takes no request body.
     */
    @GET("api/Card/GetSetPinEncryptionModulus")
    suspend fun getSetPinEncryptionModulus(): Either<Failure, GetPinEncryptionModulusResponse>
}
