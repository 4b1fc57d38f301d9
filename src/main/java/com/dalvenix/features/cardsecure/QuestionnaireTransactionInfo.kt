/*
 * Carries a questionnaire id with its list of question models, and can be encoded and decoded
 * through kotlinx.serialization.
 */
package com.dalvenix.features.cardsecure

import com.dalvenix.features.questionnaire.data.QuestionnaireQuestionModel
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireTransactionInfo(
    val questionnaireId: String,
    val questionnaire: List<QuestionnaireQuestionModel>
)
