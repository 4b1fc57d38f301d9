package com.dalvenix.libraries.core.ui.itemdecorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [itemSpaceTop] pixels above every item but the first, and [itemSpaceBottom] pixels below
 * the last one.
 */
class VerticalSpaceItemDecoration(
    private val itemSpaceTop: Int,
    private val itemSpaceBottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) outRect.top = itemSpaceTop
        if (position == state.itemCount - 1) outRect.bottom = itemSpaceBottom
    }
}
