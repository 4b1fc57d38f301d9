/*
 * A list row that inflates its own layout, keeps a minimum height of 64dp, animates layout changes
 * inside itself and draws a bottom-line background.
 */
package com.dalvenix.features.aircashcards.limit

import android.animation.LayoutTransition
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.ViewLimitItemBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import java.text.NumberFormat

class LimitItemView(context: Context) : ConstraintLayout(context, null, 0, 0) {

    val binding = ViewLimitItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        minimumHeight = dpToPx(64)

        val transition = LayoutTransition()
        // CHANGING animates children when the layout changes without views being added or removed.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition = transition

        this.setBackgroundResource(R.drawable.bg_line_btm_gray_trn)
    }

    companion object {

        /**
         * Shows at most two decimals and drops trailing zeros, so 12.5 becomes "12.5" and 3.456
         * becomes "3.46".
         */
        val numberFormat = NumberFormat.getInstance().apply {
            maximumFractionDigits = 2
        }
    }
}
