/*
 * Submits a QuestionnaireInfo through the repository's API service on the IO dispatcher and
 * returns its Either unchanged. toQuestionnaireInfo builds this input from a flat item list.
 */
package com.dalvenix.features.questionnaire.domain

import com.dalvenix.features.questionnaire.data.QuestionnaireInfo
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitQuestionnaireUseCase(
    private val repository: QuestionnaireRepository
) : QuestionnaireUseCases.SubmitQuestionnaire {
    override suspend fun execute(input: QuestionnaireInfo): Either<Failure, Unit> = withContext(
        Dispatchers.IO
    ) {
        repository.apiService.submitQuestionnaire(input)
    }
}
