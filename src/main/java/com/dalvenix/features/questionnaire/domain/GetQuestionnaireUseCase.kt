/*
 * Loads the questionnaire from the repository's API service on the IO dispatcher and converts the
 * raw response into the flattened Questionnaire domain model.
 */
package com.dalvenix.features.questionnaire.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQuestionnaireUseCase(private val repository: QuestionnaireRepository) : QuestionnaireUseCases.GetQuestionnaire {

    override suspend fun execute(): Either<Failure, Questionnaire> = withContext(Dispatchers.IO) {
        val result = repository.apiService.fetchQuestionnaire()
        if (result is Either.Left) {
            result
        } else {
            // The result is not Left here, so it must be Right; its question models are flattened
            // and tagged with the response's questionnaireId.
            val info = (result as Either.Right).value
            Either.Right(info.questionnaire.toQuestionnaire(info.questionnaireId))
        }
    }
}
