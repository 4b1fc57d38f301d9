package com.dalvenix.libraries.core.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [padding] pixels between items of a horizontal list, [startPadding] before the first and
 * [endPadding] after the last, and [verticalPadding] above and below each.
 */
class HorizontalSpaceItemDecoration(
    private val padding: Int,
    private val startPadding: Int = 0,
    private val endPadding: Int = 0,
    private val verticalPadding: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) startPadding else padding
        if (position == state.itemCount - 1) outRect.right = endPadding
        outRect.top = verticalPadding
        outRect.bottom = verticalPadding
    }
}
