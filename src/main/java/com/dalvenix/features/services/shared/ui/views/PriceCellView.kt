/*
 * Rounded card cell that shows an amount label and a currency label. The amount is stored only as
 * label text: the setter formats it, and the getter parses it back, both using the default-locale
 * number format. Selection state and text color are applied to both labels.
 */
package com.dalvenix.features.services.shared.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewPriceCellBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.stringProperty
import java.text.NumberFormat
import java.text.ParsePosition
import kotlin.math.roundToInt

class PriceCellView @JvmOverloads constructor(
    context: Context
) : CardView(context, null) {

    private val binding: ViewPriceCellBinding =
        ViewPriceCellBinding.inflate(LayoutInflater.from(context), this)

    var currency: String by binding.priceView.stringProperty()

    /**
     * Parsing starts at index 0 and gives null when the label holds no leading number, for example
     * after the amount was set to null.
     */
    var amount: Double?
        get() = NumberFormat.getInstance()
            .parse(binding.labelView.text.toString(), ParsePosition(0))?.toDouble()
        set(value) {
            val valueAsInt = value?.roundToInt()
            // 5.0 rounds to 5 and compares equal, so the label shows "5". 5.25 does not compare
            // equal and shows "5.25". For null, both sides are null, so the label is cleared.
            if (valueAsInt?.toDouble() == value) {
                binding.labelView.text = valueAsInt?.toString()
            } else {
                // Non-whole amounts are shown with at least two decimals
                binding.labelView.text = value?.let {
                    val format = NumberFormat.getInstance()
                    format.minimumFractionDigits = 2
                    format.format(it)
                }
            }
        }

    fun setCellColor(cellColor: ColorStateList?) {
        setCardBackgroundColor(cellColor)
    }

    /**
     * Forwarding keeps both labels' selected state in step with the card, so their color state
     * lists can change with it.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.labelView.isSelected = selected
        binding.priceView.isSelected = selected
    }

    fun setTextColor(textColor: ColorStateList?) {
        binding.labelView.setTextColor(textColor)
        binding.priceView.setTextColor(textColor)
    }

    init {
        elevation = 0f
        radius = 12.dpToPx().toFloat()
        setCellColor(ContextCompat.getColorStateList(context, R.color.price_cell_unselected))
        setTextColor(ContextCompat.getColorStateList(context, R.color.textColorDalveNix))
    }
}
