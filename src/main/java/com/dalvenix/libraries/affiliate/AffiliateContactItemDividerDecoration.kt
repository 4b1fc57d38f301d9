/*
 * Reserves space below a RecyclerView row and paints the theme's list divider there.
 * getItemOffsets and onDraw apply the same test to the view types of a row and of the next adapter
 * position, so space is reserved exactly where a divider is drawn.
 */
package com.dalvenix.libraries.affiliate

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

// Draws a divider only between two consecutive items of sectionType.
 class AffiliateContactItemDividerDecoration(
     context: Context,
 ) : RecyclerView.ItemDecoration() {

    /**
     * With 0, only a row of view type 0 followed by another row of type 0 qualifies.
     */
    val sectionType = 0
    private val divider: Drawable?

    init {
        val style = context.obtainStyledAttributes(intArrayOf(
            android.R.attr.listDivider
        ))
        // Null if the theme defines no listDivider; offsets then use height 0 and nothing is
        // drawn.
        divider = style.getDrawable(0)
        style.recycle()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val size = parent.adapter!!.itemCount
        val position = parent.getChildAdapterPosition(view)
        val type = parent.adapter!!.getItemViewType(position)
        // The last row has no next item, so nextType becomes -1, which never equals sectionType;
        // with 5 items, position 4 gets no offset.
        val nextType = if (position == size - 1) -1 else parent.adapter!!.getItemViewType(position + 1)
        val affectsSection = type == sectionType && nextType == sectionType
        if (affectsSection) {
            // Sets left, top and right to 0 and the bottom to the divider height.
            outRect[0, 0, 0] = divider?.intrinsicHeight ?: 0
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val left = parent.paddingStart + dividerInset
        val right = parent.width - parent.paddingEnd - dividerInset
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val type = parent.adapter!!.getItemViewType(parent.getChildAdapterPosition(child))
            val nextType = if (parent.getChildAdapterPosition(child) == parent.adapter!!.itemCount - 1) -1 else parent.adapter!!.getItemViewType(parent.getChildAdapterPosition(child) + 1)
            val affectsSection = type == sectionType && nextType == sectionType
            if (affectsSection && divider != null) {
                val lp = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts just below the child's bottom margin, which fills the offset
                // reserved in getItemOffsets.
                val top = child.bottom + lp.bottomMargin
                val bottom = top + divider!!.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }

    companion object {
        private val dividerInset = dpToPx(16)
    }
}
