/*
 * Adds vertical spacing around question-title rows in the questionnaire list, recognising them by
 * their view tag.
 */
package com.dalvenix.features.questionnaire.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class QuestionnaireItemDecoration : RecyclerView.ItemDecoration() {

    // Question titles get spacing below, and above unless they are the first item
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view being removed can report NO_POSITION (-1), and it is then treated as not first.
        val isFirstItem = parent.getChildAdapterPosition(view) == 0
        // Views with other tags keep zero offsets.
        if (view.tag == "listItemQuestionTitle") {
            outRect.top = ((if (isFirstItem.not()) 16 else null) ?: 0).dpToPx()
            outRect.bottom = 16.dpToPx()
        }
    }

    companion object
}
