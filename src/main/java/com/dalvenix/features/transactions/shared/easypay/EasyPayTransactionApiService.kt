/*
 * Retrofit declaration for the single EasyPay call, which posts the signed body; success carries
 * no data, only Unit.
 */
package com.dalvenix.features.transactions.shared.easypay

import com.dalvenix.features.transactions.shared.PrepareEasyPayTransactionBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

import retrofit2.http.Body
import retrofit2.http.POST

interface EasyPayTransactionApiService {

    @POST("api/EasyPay/CancelPrepareEasyPayTransaction")
    suspend fun cancelPrepareEasyPayTransaction(
        @Body prepareEasyPayTransactionBody: PrepareEasyPayTransactionBody
    ): Either<Failure, Unit>
}
