/*
 * Shows a text tab whose text color and background switch between a checked and an unchecked
 * resource pair. The init fixes padding and font and draws the unchecked look. setChecked stores
 * the state and redraws, and toggle goes through setChecked, so every state change restyles the
 * view.
 */
package com.dalvenix.libraries.core.ui.tabitem

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class DalvenixTabItem(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatTextView(context, attrs), Checkable {

    companion object {
        /**
         * Both paddings are converted from dp once per class load and shared by every tab.
         */
        private val verticalPadding = 8.dpToPx()
        private val horizontalPadding = 12.dpToPx()
    }

    private var checked: Boolean = false

    init {
        // checked is still false here, so each tab starts with the unchecked colors and
        // background.
        updateAppearance()
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        typeface = ResourcesCompat.getFont(context, R.font.montserrat_regular)
    }

    override fun isChecked(): Boolean = checked

    private fun updateAppearance() {
        setTextColor(ContextCompat.getColor(context, if (isChecked) R.color.textColorInverse else R.color.textColorTertiaryGrey))
        setBackgroundResource(
            if (isChecked)
                R.drawable.bg_tab_item_checked
            else
                R.drawable.bg_tab_item_unchecked
        )
    }

    /**
     * No check for an unchanged value and no listener call; every call just reapplies the colors
     * and background.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        updateAppearance()
    }

    override fun toggle() {
        setChecked(!isChecked)
    }
}
