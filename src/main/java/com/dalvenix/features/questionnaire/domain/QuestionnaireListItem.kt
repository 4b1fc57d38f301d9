package com.dalvenix.features.questionnaire.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One row of a questionnaire as the list shows it: a question's title, or one of its answers. A title carries the
 * question's text in [answer] and has no answer id.
 */
sealed class QuestionnaireListItem : Parcelable {
    abstract val questionId: String
    abstract val answerId: String
    abstract val answer: String?
    abstract val translationKey: String?
    abstract var selected: Boolean
    abstract val type: Type

    /** The view type of each kind of row. */
    enum class Type(val value: Int) {
        MULTIPLE_CHOICE_ANSWER(0),
        SINGLE_CHOICE_ANSWER(1),
        TITLE(2),
        UNKNOWN(-1)
    }

    /** The rows whose selection is cleared when this one is selected. */
    open fun dependentItems(items: List<QuestionnaireListItem>): List<QuestionnaireListItem> = emptyList()

    fun resetSelection() {
        selected = false
    }

    @Parcelize
    class QuestionTitle(
        override val questionId: String,
        override val answer: String?,
        override val translationKey: String?,
        val questionType: QuestionnaireQuestionType
    ) : QuestionnaireListItem() {
        override val answerId get() = ""
        override var selected: Boolean
            get() = false
            set(_) {}
        override val type get() = Type.TITLE
    }

    /** Selecting one answer of a question clears the other answers of that question. */
    @Parcelize
    class SingleChoiceAnswer(
        override val questionId: String,
        override val answerId: String,
        override val answer: String?,
        override val translationKey: String?,
        override var selected: Boolean
    ) : QuestionnaireListItem() {
        override val type get() = Type.SINGLE_CHOICE_ANSWER

        override fun dependentItems(items: List<QuestionnaireListItem>) =
            items.filter { it !== this && it is SingleChoiceAnswer && it.questionId == questionId }
    }

    @Parcelize
    class MultipleChoiceAnswer(
        override val questionId: String,
        override val answerId: String,
        override val answer: String?,
        override val translationKey: String?,
        override var selected: Boolean
    ) : QuestionnaireListItem() {
        override val type get() = Type.MULTIPLE_CHOICE_ANSWER
    }
}
