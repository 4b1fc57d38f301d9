/*
 * Serializable body of a transaction ID, a questionnaire ID and question models; none has a
 * default, so decoding requires all three.
 */
package com.dalvenix.features.cardsecure

import com.dalvenix.features.questionnaire.data.QuestionnaireQuestionModel
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmUserQuestionnaireBody(
    val transactionId: String,
    val questionnaireId: String,
    val questionnaire: List<QuestionnaireQuestionModel>
)
