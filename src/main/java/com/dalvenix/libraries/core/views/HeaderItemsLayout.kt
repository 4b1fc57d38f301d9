/*
 * Lays out header items in a wrapping row with fixed transparent gaps and keeps one of them
 * selected. Assigning selectedItem from outside clicks the matching child. onItemTapped is where
 * the stored value, the children's activated states and tapListener are updated. The
 * selectionByTap flag decides which of these two paths an assignment takes.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.dalvenix.libraries.core.HeaderItem
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent

class HeaderItemsLayout(
    context: Context,
    attrs: AttributeSet?
) : FlexboxLayout(context, attrs) {
    companion object {
        fun HeaderItemsLayout.onItemTapped(
            items: List<HeaderItem?>,
            item: HeaderItem,
            containerView: TextView,
            itemView: View
        ) {
            // items is indexed by child position, so it must list items in the same order as the
            // children. A tap on the item already selected, or a tap while disabled, does nothing.
            if (isEnabled && selectedItem != items[children.indexOf(itemView)]) {
                val oldSelectedItem = selectedItem

                setSelectedItemInternal(item)

                containerView.isActivated = true

                // If the old item is not in items, indexOf gives -1 and getChildAt returns null,
                // so no view is deactivated.
                getChildAt(items.indexOf(oldSelectedItem))?.isActivated =
                    false
                tapListener?.invoke(selectedItem!!)
            }
        }
    }

    init {
        flexDirection = FlexDirection.ROW

        flexWrap = FlexWrap.WRAP

        alignItems = AlignItems.FLEX_START

        alignContent = AlignContent.FLEX_START

        justifyContent = JustifyContent.FLEX_START

        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)

        // The dividers are transparent and serve only as spacing: 8dp between wrapped lines and
        // 10dp between items on a line.
        ShapeDrawable().let {
            it.intrinsicHeight = 8.dpToPx()

            it.paint.color = ContextCompat.getColor(context, R.color.transparent)

            dividerDrawableHorizontal = it
        }

        ShapeDrawable().let {
            it.intrinsicWidth = 10.dpToPx()

            it.paint.color = ContextCompat.getColor(context, R.color.transparent)

            dividerDrawableVertical = it
        }
    }

    var selectedItem: HeaderItem? = null
        set(value) {
            // While the flag has its default value true, an outside assignment becomes a click on
            // the child at the item's position in itemViews instead of storing the value.
            if (selectionByTap) {
                val index = itemViews.indexOf(value)

                getChildAt(index).performClick()
            } else {
                field = value
            }
        }

    var tapListener: ((selectedItem: HeaderItem) -> Unit)? = null

    private var selectionByTap: Boolean = true

    private fun setSelectedItemInternal(value: HeaderItem?) {
        // Turns the flag off so the assignment below stores the value directly, then restores it
        // for outside callers.
        selectionByTap = false

        selectedItem = value

        selectionByTap = true
    }

    val itemViews = arrayListOf<HeaderItem?>()
}
