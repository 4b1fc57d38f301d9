/*
 * Declares the Retrofit call that posts a SendMoneyBody and returns either a Failure or the
 * TransactionId.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SendMoneyApiService {
  /**
   * Retrofit leaves out the AC-location header when location is null.
   */
  @POST(value = "api/v2/W2WTransaction/SendTransaction")
  suspend fun sendTransaction(@Body body: SendMoneyBody, @Header(value = "AC-location") location: String?): Either<out Failure, TransactionId>
}
