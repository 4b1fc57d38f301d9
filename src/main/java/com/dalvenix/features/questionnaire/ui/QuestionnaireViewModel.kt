/*
 * Checks the questionnaire status at start-up, loads the questionnaire into state only when that
 * status is not valid, and then emits the status as an event. Confirming submits the current state
 * only once all groups are answered, and onQuestionnaireChanged builds an updater that swaps in
 * new questions while keeping the questionnaire id.
 */
package com.dalvenix.features.questionnaire.ui

import com.dalvenix.features.questionnaire.domain.Questionnaire
import com.dalvenix.features.questionnaire.domain.QuestionnaireListItem
import com.dalvenix.features.questionnaire.domain.QuestionnaireUseCases
import com.dalvenix.features.questionnaire.domain.toQuestionnaireInfo
import com.dalvenix.libraries.core.base.BaseViewModel2

class QuestionnaireViewModel(
	val statusUseCase: QuestionnaireUseCases.GetQuestionnaireStatus,
	val questionnaireUseCase: QuestionnaireUseCases.GetQuestionnaire,
	val submitUseCase: QuestionnaireUseCases.SubmitQuestionnaire
) : BaseViewModel2<Questionnaire, QuestionnaireEvent>() {

	init {
		launchWithLoading {
			// A null result from handleEither ends the block here, so no status event is emitted.
			val status = handleEither(statusUseCase.execute()!!, null) ?: return@launchWithLoading
			if (!status.isValid) {
				launchWithLoading {
					val questionnaire = handleEither(questionnaireUseCase.execute()!!, null)
						?: return@launchWithLoading
					setState(questionnaire)
				}
			}
			emitEvent(QuestionnaireEvent.ChangeQuestionnaireStatus(status.isValid))
		}
	}

	fun onConfirmTapped() = launchWithLoading {
		val encapsulatedQuestionnaire = state.value ?: return@launchWithLoading
		when (encapsulatedQuestionnaire.allGroupsAnswered()) {
			true -> {
				val data = encapsulatedQuestionnaire.questions.toQuestionnaireInfo(
					encapsulatedQuestionnaire.questionnaireId
				)
				handleEither(submitUseCase.execute(data)!!, null) ?: return@launchWithLoading
				emitEvent(QuestionnaireEvent.SubmitQuestionnaire)
			}

			// While some groups are unanswered, nothing is submitted and no event is emitted.
			false -> {
			}
		}
	}

	fun onQuestionnaireChanged(questions: List<QuestionnaireListItem>):
			(Questionnaire?) -> Questionnaire? {
		// A null questionnaire stays null.
		return { questionnaire ->
			questionnaire?.let { Questionnaire(it.questionnaireId, questions) }
		}
	}

}
