/*
 * Serializable result carrying a single validity flag for a questionnaire.
 */
package com.dalvenix.features.questionnaire.data

import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireStatus(
    val isValid: Boolean
)
