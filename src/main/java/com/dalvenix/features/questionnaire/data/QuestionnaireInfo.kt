/*
 * Questionnaire payload keyed by questionnaireId, which the API both returns and accepts in this
 * shape.
 */
package com.dalvenix.features.questionnaire.data

import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireInfo(
    val questionnaireId: String,
    val questionnaire: List<QuestionnaireQuestionModel>
)
