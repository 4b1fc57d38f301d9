/*
 * A RecyclerView decoration that adds bottomPadding below the last item and gives the first item a
 * zero top offset. The first item's bottom offset is zeroed unless it is also the last item. Any
 * other item's offsets are left unchanged.
 */
package com.dalvenix.libraries.core.ui

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(@Px private val bottomPadding: Int) :
	RecyclerView.ItemDecoration() {
	@Px
	private val topPadding: Int = 0

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val itemPosition = parent.getChildAdapterPosition(view)
		val itemCount = state.itemCount
		// Example: with 5 items, position 4 is the last one and gets the bottom padding.
		val isLastItem = itemPosition == itemCount - 1

		if (isLastItem) {
			outRect.top = 0
			outRect.bottom = bottomPadding
		}

		if (itemPosition == 0) {
			outRect.top = topPadding

			// With a single item, position 0 is also last, so its bottom padding is kept.
			if (!isLastItem) {
				outRect.bottom = 0
			}
		}
	}
}
