/*
 * Renders one tappable amount tile with two text labels and a ripple overlay on top. The enabled
 * state stands for the unselected look and the disabled state for the selected look. setEnabled
 * picks a rounded background from the configured colors or the deprecated drawable, falling back
 * to color resources. applyTextColors installs a color state list keyed on the same enabled flag.
 * The background color fields take effect only on the next setEnabled call, since nothing else
 * reads them.
 */
package com.dalvenix.features.services.shared.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewBonAmountBinding
import com.dalvenix.libraries.core.extensions.setRoundedBackground

class BonAmountView(context: Context) : FrameLayout(context) {

    val binding: ViewBonAmountBinding

    @Deprecated("Use selectedBackgroundColor")
    var selectedBackground: Drawable? = null
    var selectedBackgroundColor: Int? = null
    var unselectedBackgroundColor: Int? = null
    /**
     * Each text color setter re-applies both colors, but applyTextColors does nothing until both
     * are non-null, so the pair can be set in either order.
     */
    var selectedTextColor: Int? = null
        set(value) {
            field = value
            applyTextColors(value, unselectedTextColor)
        }
    var unselectedTextColor: Int? = null
        set(value) {
            field = value
            applyTextColors(selectedTextColor, value)
        }

    /**
     * Lazy so the color resource is read only when setEnabled finds no custom selected color.
     */
    private val defaultSelectedColorLazy = lazy { ContextCompat.getColor(context, R.color.cerulean) }
    private val defaultSelectedBackgroundColor get() = defaultSelectedColorLazy.value

    private val defaultUnselectedColorLazy = lazy { ContextCompat.getColor(context, R.color.unselected_bon) }

    private val defaultUnselectedBackgroundColor get() = defaultUnselectedColorLazy.value

    init {
        // The content is attached first, so the ripple container added below is drawn on top of
        // it.
        binding = ViewBonAmountBinding.inflate(LayoutInflater.from(context), this, true)

        // Overlay drawing the touch feedback above the content
        val rippleContainer = FrameLayout(context).apply {
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground to a resource id, and the overlay uses
            // that as its background.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }
        addView(rippleContainer)
    }

    fun setBonAmount(bonAmount: String) {
        binding.labelView.text = bonAmount
    }

    fun setCurrencyLabel(currencyLabel: String) {
        binding.amountView.text = currencyLabel
    }

    /**
     * Branch order matters: an enabled view always gets the unselected color. A disabled one uses
     * the deprecated drawable when it is set, otherwise the selected color; for example, a null
     * selectedBackgroundColor gives the cerulean resource.
     */
    override fun setEnabled(enabled: Boolean) {
        when {
            enabled -> setColorBackground(
                unselectedBackgroundColor
                    ?: defaultUnselectedBackgroundColor
            )

            selectedBackground != null -> background = selectedBackground

            else -> setColorBackground(selectedBackgroundColor ?: defaultSelectedBackgroundColor)
        }

        // The children are toggled too, so their text color state lists switch between the two
        // colors.
        binding.labelView.isEnabled = enabled
        binding.amountView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    private fun setColorBackground(color: Int) =
        setRoundedBackground(color, R.dimen.bon_amount_button_corner_radius)

    fun applyTextColors(selectedTextColor: Int?, unselectedTextColor: Int?) {
        if (selectedTextColor == null || unselectedTextColor == null) return

        // The first state matches when the view is not enabled and the empty set matches anything
        // else, so the order decides the result: a disabled view shows selectedTextColor and an
        // enabled one shows unselectedTextColor.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val textColors = intArrayOf(selectedTextColor, unselectedTextColor)
        val textColorStateList = ColorStateList(states, textColors)

        binding.labelView.setTextColor(textColorStateList)
        binding.amountView.setTextColor(textColorStateList)
    }
}
