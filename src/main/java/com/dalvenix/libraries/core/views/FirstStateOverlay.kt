/*
 * A full-area overlay that shows a heading and a numbered list of steps above other content, and
 * reports taps on its confirm button. It absorbs clicks on itself so the views underneath do not
 * receive them. Assigning stepsResIds builds one row per string resource inside the container
 * view, and titleResId sets the heading text.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewFirstStateOverlayBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class FirstStateOverlay(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    // Consumes clicks so they do not reach the views below the overlay
    private class OverlayClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    private val binding: ViewFirstStateOverlayBinding =
        ViewFirstStateOverlayBinding.inflate(LayoutInflater.from(context), this)

    var titleResId: Int = INITIAL_STATE
    set(value) {
        // Only assignments after construction reach this setter, so the INITIAL_STATE default is
        // never passed to the text view.
        field = value
        binding.textView.setText(value)
    }

    var onConfirmButtonTappedListener: (() -> Unit)? = null

    var stepsResIds: Array<Int> = arrayOf()
        set(value) {
            field = value
            // Numbering starts at 1, and rows are appended to containerView in array order.
            // Example: two ids give row "1" with no top gap, then row "2" with an 8dp gap above
            // it.
            var counter = 1
            value.forEach {
                val stepRow = LinearLayout(context)
                stepRow.orientation = LinearLayout.HORIZONTAL

                val stepNumberTextView = TextView(stepRow.context)
                stepNumberTextView.text = counter.toString()
                TextViewCompat.setTextAppearance(stepNumberTextView, R.style.FirstStateOverlayStepText)
                stepRow.addView(stepNumberTextView)

                val stepRowTextView = TextView(stepRow.context)
                stepRowTextView.text = stepRowTextView.context.getString(it)
                TextViewCompat.setTextAppearance(stepRowTextView, R.style.FirstStateOverlayStepText)
                // 8dp of left padding separates the step text from its number, and the other
                // paddings keep their current values.
                stepRowTextView.setPadding(
                    8.dpToPx(),
                    stepRowTextView.paddingTop,
                    stepRowTextView.paddingRight,
                    stepRowTextView.paddingBottom
                )
                stepRow.addView(stepRowTextView)

                if (counter > 1) {
                    stepRow.setPadding(stepRow.paddingLeft, 8.dpToPx(), stepRow.paddingRight, stepRow.paddingBottom)
                }

                binding.containerView.addView(stepRow)
                counter++
            }
        }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.overlay_background))

        // Being clickable and focusable, with a no-op click listener, makes the overlay consume
        // clicks instead of passing them through.
        isClickable = true

        isFocusable = true

        setOnClickListener(OverlayClickListener())

        binding.confirmButton.onTapped {
            onConfirmButtonTappedListener?.invoke()
        }

        // In the layout editor, two sample steps are filled in so the preview shows rows.
        if (isInEditMode) {
            stepsResIds = arrayOf(R.string.open_statement, R.string.view_member_list)
        }
    }
}
