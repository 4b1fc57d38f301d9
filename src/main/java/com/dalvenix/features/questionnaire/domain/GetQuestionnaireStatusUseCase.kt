/*
 * Fetches the questionnaire status through the repository's API service. The call runs on the IO
 * dispatcher, and the Either it returns, failure or status, is passed back unchanged.
 */
package com.dalvenix.features.questionnaire.domain

import com.dalvenix.features.questionnaire.data.QuestionnaireStatus
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQuestionnaireStatusUseCase(
    private val repository: QuestionnaireRepository
) : QuestionnaireUseCases.GetQuestionnaireStatus {
    override suspend fun execute(): Either<Failure, QuestionnaireStatus> = withContext(Dispatchers.IO) {
        repository.apiService.fetchQuestionnaireStatus()
    }
}
