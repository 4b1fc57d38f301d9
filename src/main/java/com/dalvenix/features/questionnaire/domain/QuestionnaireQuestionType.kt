package com.dalvenix.features.questionnaire.domain

/** How a question is answered, by the API's type code. */
enum class QuestionnaireQuestionType(val value: Int) {
    SINGLE_CHOICE(1),
    MULTIPLE_CHOICE(2),
    UNKNOWN(0)
}
