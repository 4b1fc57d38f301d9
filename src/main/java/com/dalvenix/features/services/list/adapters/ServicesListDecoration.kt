/*
 * Adds spacing around the service grid items by reading the tag that ServicesAdapter puts on each
 * root view, so those tags and the constants below must match exactly. Each kind of item gets a
 * fixed top offset in dp, the two full-width card kinds also get 8dp on the right, and a view with
 * any other tag gets no offset.
 */
package com.dalvenix.features.services.list.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

internal class ServicesListDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A group title at adapter position 0 gets 8dp above it and every later title 32dp to set
        // groups apart; a position of RecyclerView.NO_POSITION counts as not first.
        val position = parent.getChildAdapterPosition(view)
        val tag = view.tag
        val firstPosition = 0
        val isFirstPosition = position == firstPosition
        when {
            tag == LIST_ITEM_SERVICE_GROUP_TITLE_TAG_VIEW -> {
                outRect.top = dpToPx(
                    if (isFirstPosition) {
                        8
                    } else {
                        32
                    }
                )
            }

            tag == LIST_ITEM_SERVICE_SMALL_CARD_TAG_VIEW -> {
                outRect.top = dpToPx(8)
            }

            tag == LIST_ITEM_SERVICE_BIG_CARD_TAG_VIEW -> {
                outRect.top = dpToPx(16)
                outRect.right = dpToPx(8)
            }

            tag == LIST_ITEM_PARTNERSHIP_CARD_TAG_VIEW -> {
                outRect.top = dpToPx(12)
                outRect.right = dpToPx(8)
            }
        }
    }

    private companion object {
        const val LIST_ITEM_SERVICE_GROUP_TITLE_TAG_VIEW = "ListItemServiceGroupTitle"
        const val LIST_ITEM_SERVICE_SMALL_CARD_TAG_VIEW = "ListItemServiceSmallCard"
        const val LIST_ITEM_SERVICE_BIG_CARD_TAG_VIEW = "ListItemServiceBigCard"
        const val LIST_ITEM_PARTNERSHIP_CARD_TAG_VIEW = "ListItemPartnershipCard"
    }
}
