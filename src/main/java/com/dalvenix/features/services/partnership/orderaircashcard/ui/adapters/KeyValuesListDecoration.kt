package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

/**
 * Spaces the card orders: 24dp above each order's header except the first, 8dp above its key-value
 * rows (tag set by KeyValuesListAdapter).
 */
internal class KeyValuesListDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = when {
            parent.getChildAdapterPosition(view) == 0 -> 0
            view.tag == "ItemTypeKeyValues" -> dpToPx(8)
            else -> dpToPx(24)
        }
    }
}
