/*
 * Drives a transaction questionnaire screen through one StateFlow of QuestionnaireUiState, which
 * starts at ShowQuestionnaire with the questionnaire passed in. Edits from the screen replace the
 * held questionnaire and publish a button state. Saving sends the latest held questions to
 * confirmUserQuestionnaire, and asking later sends a signed body for the transaction id. Both
 * network calls raise the inherited loading flag first, lower it after either outcome and pass
 * errors to handleFailure.
 */
package com.dalvenix.features.cardsecure.questionnaire

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cardsecure.CardSecureRepository
import com.dalvenix.features.cardsecure.ConfirmUserQuestionnaireBody
import com.dalvenix.features.cardsecure.QuestionnaireTransactionInfo
import com.dalvenix.features.cardsecure.TransactionInfo
import com.dalvenix.features.cardsecure.countdown.ConfirmTransactionViewModel
import com.dalvenix.features.questionnaire.domain.QuestionnaireListItem
import com.dalvenix.features.questionnaire.domain.toQuestionnaireInfo
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class QuestionnaireViewModel(
    private val dispatchers: CoroutineDispatchers,
    repository: CardSecureRepository,
    private val transactionId: String,
    var questionnaire: TransactionInfo.Questionnaire,
) : ConfirmTransactionViewModel(
    repository = repository,
) {
    /**
     * Holds one value at a time, and as a StateFlow it skips an emit equal to the current value. A
     * repeated ChangeButtonState with the same flag, or a second OpenSuccessDialog, therefore
     * reaches no collector again.
     */
    private val _uiState = MutableStateFlow<QuestionnaireUiState>(
        QuestionnaireUiState.ShowQuestionnaire(
            questionnaire = questionnaire,
        )
    )
    val questionnaireUiState: StateFlow<QuestionnaireUiState>
        get() = _uiState

    fun onQuestionnaireChanged(questions: List<QuestionnaireListItem>) {
        // Keeps the existing questionnaireId and swaps only the question list, so a later save
        // sends these edited items under the same id.
        questionnaire = TransactionInfo.Questionnaire(questionnaire.questionnaireId, questions)
        // Button state is taken from the questionnaire as it is at the time of the change
        val isEnabled = questionnaire.allGroupsHaveFlaggedItem()
        viewModelScope.launch(dispatchers.main) {
            _uiState.emit(
                QuestionnaireUiState.ChangeButtonState(
                    isEnabled = isEnabled
                )
            )
        }
    }

    fun onAskMeLater() {
        viewModelScope.launch {
            loadingState.emit(true)
            // The body is built from transactionId alone, so none of the questionnaire edits go
            // into this call.
            val body = repository.createSignedBody(transactionId)
            when (val result = repository.apiService.askMeLater(body)) {
                is Either.Left -> handleFailure(result.value)
                is Either.Right -> _uiState.emit(QuestionnaireUiState.DismissQuestionnaire)
            }
            loadingState.emit(false)
        }
    }

    fun onSaveQuestionnaire() {
        viewModelScope.launch {
            // Reads the questionnaire property when the coroutine runs, so it uses the list from
            // the most recent onQuestionnaireChanged. The conversion happens before the loading
            // flag goes up.
            val result = questionnaire.questions.toQuestionnaireInfo(questionnaire.questionnaireId)

            val questionnaireTransactionInfo = QuestionnaireTransactionInfo(
                questionnaireId = result.questionnaireId,
                questionnaire = result.questionnaire,
            )

            loadingState.emit(true)
            val response = repository.apiService.confirmUserQuestionnaire(
                ConfirmUserQuestionnaireBody(
                    transactionId = transactionId,
                    questionnaireId = questionnaireTransactionInfo.questionnaireId,
                    questionnaire = questionnaireTransactionInfo.questionnaire,
                )
            )
            when (response) {
                is Either.Left -> handleFailure(response.value)
                is Either.Right -> _uiState.emit(QuestionnaireUiState.OpenSuccessDialog)
            }
            loadingState.emit(false)
        }
    }
}
