/*
 * Converts between server question models and the flat item list. One direction flattens each
 * question into a title row followed by its answer rows. The other direction regroups the items by
 * questionId to rebuild models for submission.
 */
package com.dalvenix.features.questionnaire.domain

import com.dalvenix.features.questionnaire.data.QuestionnaireAnswerModel
import com.dalvenix.features.questionnaire.data.QuestionnaireInfo
import com.dalvenix.features.questionnaire.data.QuestionnaireQuestionModel

/**
 * Only SINGLE_CHOICE and MULTIPLE_CHOICE questions produce answers. Questions of any other type,
 * or with null or empty answers, are dropped completely, title included. For example, a
 * single-choice question with answers A and B becomes [title, A, B].
 */
fun List<QuestionnaireQuestionModel>.toQuestionnaire(id: String): Questionnaire {
    val flatList = mutableListOf<QuestionnaireListItem>()

    val questionnaireItems: List<List<QuestionnaireListItem>> = map { question ->
        val answerList: List<QuestionnaireListItem> = when (question.questionType) {
            QuestionnaireQuestionType.SINGLE_CHOICE -> question.answers?.map { answer ->
                QuestionnaireListItem.SingleChoiceAnswer(
                    questionId = question.questionId,
                    answerId = answer.answerId,
                    answer = answer.answer,
                    translationKey = answer.translationKey,
                    selected = answer.selected == true
                )
            }
            QuestionnaireQuestionType.MULTIPLE_CHOICE -> question.answers?.map { answer ->
                QuestionnaireListItem.MultipleChoiceAnswer(
                    questionId = question.questionId,
                    answerId = answer.answerId,
                    answer = answer.answer,
                    translationKey = answer.translationKey,
                    selected = answer.selected == true
                )
            }
            else -> null
        } ?: emptyList()

        if (answerList.isNotEmpty()) {
            val questionTitle = QuestionnaireListItem.QuestionTitle(
                question.questionId,
                question.question,
                question.translationKey,
                question.questionType
            )
            listOf(questionTitle) + answerList
        } else null
    }.filterNotNull()

    questionnaireItems.forEach { flatList.addAll(it) }

    return Questionnaire(
        questionnaireId = id,
        questions = flatList
    )
}

/**
 * Groups the items by questionId, keeping the order in which each id first appears. The group's
 * first QuestionTitle supplies the question text (read from its answer property), translation key
 * and type value. If a group has no title, those fields are null. Only items with a non-empty
 * answerId become answer models.
 */
fun List<QuestionnaireListItem>.toQuestionnaireInfo(id: String): QuestionnaireInfo {
    val grouped = groupBy { it.questionId }

    val questionModels = grouped.map { (questionId, items) ->
        val title = items.filterIsInstance<QuestionnaireListItem.QuestionTitle>().firstOrNull()
        val answers = items.filter { it.answerId.isNotEmpty() }.map {
            QuestionnaireAnswerModel(
                answerId = it.answerId,
                answer = it.answer,
                translationKey = it.translationKey,
                selected = it.selected
            )
        }

        QuestionnaireQuestionModel(
            questionId,
            title?.answer,
            title?.translationKey,
            title?.questionType?.value,
            answers
        )
    }

    return QuestionnaireInfo(
        questionnaireId = id,
        questionnaire = questionModels
    )
}
