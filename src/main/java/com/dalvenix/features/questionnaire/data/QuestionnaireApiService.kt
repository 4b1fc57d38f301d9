/*
 * Retrofit endpoints for the income-origin questionnaire: fetch it, submit a filled-in
 * QuestionnaireInfo back, and query its status.
 */
package com.dalvenix.features.questionnaire.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface QuestionnaireApiService {
    @GET("api/v1/IncomeOrigin/GetQuestionnaire")
    suspend fun fetchQuestionnaire(): Either<Failure, QuestionnaireInfo>

    /**
     * Sends the same QuestionnaireInfo shape that fetchQuestionnaire returns as the request body;
     * a successful call carries no data.
     */
    @POST("api/v1/IncomeOrigin/SubmitQuestionnaire")
    suspend fun submitQuestionnaire(@Body questionnaire: QuestionnaireInfo): Either<Failure, Unit>

    @GET("api/v1/IncomeOrigin/QuestionnaireStatus")
    suspend fun fetchQuestionnaireStatus(): Either<Failure, QuestionnaireStatus>
}
