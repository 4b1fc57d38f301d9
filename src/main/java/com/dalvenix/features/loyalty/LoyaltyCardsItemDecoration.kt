/*
 * Spaces loyalty card items laid out as two columns, with even adapter positions on the left and
 * odd ones on the right. The outer edge gets 16dp and the inner edge 6dp, so neighbouring cards
 * sit 12dp apart.
 */
package com.dalvenix.features.loyalty

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class LoyaltyCardsItemDecoration : RecyclerView.ItemDecoration() {

    private val topMargin = dpToPx(8)
    private val wideMargin = dpToPx(16)
    private val narrowMargin = dpToPx(6)
    private val bottomMargin = dpToPx(10)

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Positions 0 and 1 form the first row, which alone gets a top margin.
        if (position == 0 || position == 1) {
            outRect.top = topMargin
        } else {
            outRect.top = 0
        }

        if (position % 2 == 0) {
            outRect.left = wideMargin
            outRect.right = narrowMargin
        } else {
            outRect.left = narrowMargin
            outRect.right = wideMargin
        }

        // Every item gets 10dp below it, which separates the rows.
        outRect.bottom = bottomMargin
    }
}
