package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

/**
 * Spaces the winners list by the tags WinnersAdapter sets: 24dp above each draw's header except
 * the first, 8dp above each winner.
 */
internal class WinnersListDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val isFirst = parent.getChildAdapterPosition(view) == 0
        when (view.tag) {
            "ListItemWinnerHeader" -> outRect.top = if (isFirst) 0 else dpToPx(24)
            "ListItemWinner" -> outRect.top = dpToPx(8)
        }
    }
}
