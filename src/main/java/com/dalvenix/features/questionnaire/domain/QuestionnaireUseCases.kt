/*
 * Declares the questionnaire use case contracts. Fetching the questionnaire and fetching its
 * status take no input and return an Either of failure or result. Submission takes a
 * QuestionnaireInfo and returns Unit on success.
 */
package com.dalvenix.features.questionnaire.domain

import com.dalvenix.features.questionnaire.data.QuestionnaireInfo
import com.dalvenix.features.questionnaire.data.QuestionnaireStatus
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseOutputUseCase
import com.dalvenix.libraries.core.base.BaseUseCase

interface QuestionnaireUseCases {
    interface GetQuestionnaire : BaseOutputUseCase<Either<Failure, Questionnaire>>
    interface GetQuestionnaireStatus : BaseOutputUseCase<Either<Failure, QuestionnaireStatus>>
    interface SubmitQuestionnaire : BaseUseCase<QuestionnaireInfo, Either<Failure, Unit>>
}
