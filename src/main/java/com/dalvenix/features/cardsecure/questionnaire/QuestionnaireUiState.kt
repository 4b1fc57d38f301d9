/*
 * Models each state a questionnaire screen observes: the questionnaire to show, whether the button
 * is enabled, a success dialog, or dismissal.
 */
package com.dalvenix.features.cardsecure.questionnaire

import com.dalvenix.features.cardsecure.TransactionInfo

sealed interface QuestionnaireUiState {
    data class ShowQuestionnaire(val questionnaire: TransactionInfo.Questionnaire) :
        QuestionnaireUiState

    data class ChangeButtonState(val isEnabled: Boolean) : QuestionnaireUiState

    object OpenSuccessDialog : QuestionnaireUiState

    object DismissQuestionnaire : QuestionnaireUiState
}
