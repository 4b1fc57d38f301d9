/*
 * A Parcelable questionnaire holds an id and one flat list of items, with each question's title
 * and its answers stored together. Parcel writing and reading are hand-written, so both sides must
 * follow the same field order.
 */
package com.dalvenix.features.questionnaire.domain

import android.os.Parcel
import android.os.Parcelable

data class Questionnaire(
    val questionnaireId: String,
    val questions: List<QuestionnaireListItem>
) : Parcelable {

    /**
     * The order here is id, then item count, then each item. createFromParcel reads the count back
     * first to know how many items follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionnaireId)
        parcel.writeInt(questions.size)
        questions.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Questionnaire> {
        override fun createFromParcel(parcel: Parcel): Questionnaire {
            val questionnaireId = parcel.readString()!!
            val size = parcel.readInt()
            val questions = ArrayList<QuestionnaireListItem>(size)
            repeat(size) {
                questions.add(parcel.readParcelable<QuestionnaireListItem>(Questionnaire::class.java.classLoader)!!)
            }
            return Questionnaire(questionnaireId, questions)
        }

        override fun newArray(size: Int): Array<Questionnaire?> = arrayOfNulls(size)
    }

    /**
     * Returns true when every questionId group has at least one selected item. An empty question
     * list also gives true, because no group fails the check.
     */
    fun allGroupsAnswered(): Boolean {
        return questions.groupBy { it.questionId }
            .all { (_, answers) -> answers.any { it.selected } }
    }
}
