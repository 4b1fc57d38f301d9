/*
 * Declares the Retrofit endpoints for card-secure transactions. Four POST calls send a JSON body
 * to confirm, reject, defer or answer a questionnaire. One GET call fetches a transaction's auth
 * info by id. Every call is a suspend function typed to yield Either a Failure or the decoded
 * response.
 */
package com.dalvenix.features.cardsecure

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CardSecureApiService {

    /**
     * Confirm, reject and askMeLater share SecureTransactionBody; only confirm expects a response
     * body, and the others yield Unit.
     */
    @POST("ConfirmAuthOperation")
    suspend fun confirmAuthOperation(
        @Body body: SecureTransactionBody,
    ): Either<Failure, ConfirmAuthOperationResponse>

    @POST("ConfirmUserQuestionnaire")
    suspend fun confirmUserQuestionnaire(
        @Body body: ConfirmUserQuestionnaireBody,
    ): Either<Failure, Unit>

    @POST("RejectAuthOperation")
    suspend fun rejectAuthOperation(
        @Body body: SecureTransactionBody,
    ): Either<Failure, Unit>

    @POST("AskMeLater")
    suspend fun askMeLater(
        @Body body: SecureTransactionBody,
    ): Either<Failure, Unit>

    /**
     * The query parameter is sent with the exact name transactionID.
     */
    @GET("GetTransactionAuthInfo")
    suspend fun getTransactionAuthInfo(
        @Query("transactionID") transactionId: String,
    ): Either<Failure, TransactionAuthInfo>
}
