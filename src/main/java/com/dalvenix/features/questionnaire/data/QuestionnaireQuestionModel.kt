/*
 * Serializable question record: the JSON key questionID maps to questionId, and the raw integer
 * type stays private behind questionType.
 */
package com.dalvenix.features.questionnaire.data

import com.dalvenix.features.questionnaire.domain.QuestionnaireQuestionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireQuestionModel(
    @SerialName("questionID")
    val questionId: String,
    val question: String?,
    val translationKey: String?,
    private val type: Int?,
    val answers: List<QuestionnaireAnswerModel>?
) {
    /**
     * Recomputed on each access; a null type, or one that matches no entry's value, yields
     * UNKNOWN.
     */
    val questionType: QuestionnaireQuestionType get() = QuestionnaireQuestionType.entries.find { it.value == type } ?: QuestionnaireQuestionType.UNKNOWN
}
