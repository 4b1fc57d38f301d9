/*
 * Renders a step counter such as "2/5", with the current step in one color and the "/max" part in
 * another, or the whole label in the current-step color once the last step is reached. Setting
 * currentStep or maxSteps re-renders at once, while a color change only shows at the next render.
 * Layout attributes are read once in init, after the default font and text appearance are applied.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.extensions.withStyledAttributes

class StepLabelView(
        context: Context,
        attrs: AttributeSet?,
) : AppCompatTextView(context, attrs) {

    /**
     * There is no range check, so values such as 0 or a step above maxSteps are shown as given.
     */
    var currentStep: Int = 1
        set(value) {
            field = value
            updateText(value, maxSteps)
        }

    var maxSteps: Int = 1
        set(value) {
            field = value
            updateText(currentStep, value)
        }

    /**
     * Only updateText reads the colors, so a new color appears after the next step or maxSteps
     * assignment.
     */
    var currentStepColor: Int = resolveColor(R.color.backgroundSecondaryColorInverse)

    var maxStepsColor: Int = resolveColor(R.color.stepLabelMaxStepsColor)

    init {
        typeface = resolveFont(R.font.roboto_medium)
        TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Body1)

        withStyledAttributes(attrs, R.styleable.StepLabelView, 0) {
            // Each assignment runs its setter and renders once. For example, maxSteps=4 first
            // shows "1/4", then currentStep=2 shows "2/4", both still in the default colors.
            maxSteps = getInteger(R.styleable.StepLabelView_maxSteps, 1)
            currentStep = getInteger(R.styleable.StepLabelView_currentStep, 1)

            currentStepColor = getColor(
                    R.styleable.StepLabelView_currentStepColor,
                    resolveColor(R.color.backgroundSecondaryColorInverse)
            )

            maxStepsColor = getColor(
                    R.styleable.StepLabelView_maxStepsColor,
                    resolveColor(R.color.stepLabelMaxStepsColor)
            )

            // Redraw so the colors read above are applied
            updateText(currentStep, maxSteps)
        }
    }

    private fun updateText(currentStep: Int, maxSteps: Int) {
        // Example: step 3 of 3 gives "3/3" entirely in currentStepColor, while step 2 of 3 gives
        // "2" in currentStepColor followed by "/3" in maxStepsColor.
        if (currentStep == maxSteps) {
            text = SpannableString("$currentStep" + "/" + "$maxSteps")
                    .apply { setColorSpan(0, length, currentStepColor) }
            return
        }

        text = SpannableString.valueOf(SpannableStringBuilder()
                .append(SpannableString("$currentStep")
                        .apply { setColorSpan(0, length, currentStepColor) })
                .append(SpannableString("/" + "$maxSteps")
                        .apply { setColorSpan(0, length, maxStepsColor) }))
    }
}
