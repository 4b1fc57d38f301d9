/*
 * Retrofit endpoint that posts a list of phone numbers and returns either a Failure or a list of
 * RegisteredPhoneNumberApiModel.
 */
package com.dalvenix.libraries.phoneinput.contacts

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

internal interface RegisteredPhoneNumbersApiService {

    @POST("api/Account/ActiveUsers")
    suspend fun fetchActiveUsers(@Body phoneNumbers: List<String>): Either<Failure, List<RegisteredPhoneNumberApiModel>>
}
