/*
 * Retrofit GET to a full URL given at call time, returning a failure or the body.
 */
package com.dalvenix.features.cards.topup

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET
import retrofit2.http.Url

interface CardTopUpApiService {
	@GET
	suspend fun getFromUrl(@Url url: String): Either<out Failure, String>
}
