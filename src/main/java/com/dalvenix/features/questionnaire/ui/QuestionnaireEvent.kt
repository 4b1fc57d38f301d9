/*
 * Lists the events the questionnaire screen emits: submission, button enablement and validity
 * changes.
 */
package com.dalvenix.features.questionnaire.ui

sealed interface QuestionnaireEvent {
    data object SubmitQuestionnaire : QuestionnaireEvent
    data class ChangeButtonState(val isEnabled: Boolean) : QuestionnaireEvent
    data class ChangeQuestionnaireStatus(val isValid: Boolean) : QuestionnaireEvent
}
