/*
 * Serializable answer option belonging to a questionnaire question.
 */
package com.dalvenix.features.questionnaire.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireAnswerModel(
    @SerialName("answerID") val answerId: String,
    val answer: String?,
    val translationKey: String?,
    val selected: Boolean?
)
