/*
 * A rounded card that shows a sum of money over a subtitle read from a string resource.
 * Construction inflates the layout into the card and styles it. Callers then fill it with setup
 * and setSubtitle, in either order.
 */
package com.dalvenix.features.affiliate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalvenix.features.affiliate.databinding.ViewAffiliateAmountBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.setRippleForeground
import com.dalvenix.libraries.core.ui.extensions.dpToPx

internal class AffiliateAmountView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    companion object {
        /**
         * Computed once in the companion and shared by every card.
         */
        private val cornerRadius = 8.dpToPx()
    }

    /**
     * Passing this as the parent puts the inflated views inside the card itself.
     */
    private val binding = ViewAffiliateAmountBinding
            .inflate(LayoutInflater.from(context), this)

    init {
        radius = cornerRadius.toFloat()

        setCardBackgroundColor(ContextCompat.getColor(context, R.color.affiliateSmallCardBackground))
        setRippleForeground()
    }

    fun setup(amount: Money) {
        // Money supplies the text, formatted without decimals.
        binding.firstTextView.text = amount.formattedAmountNoDecimals
    }

    fun setSubtitle(@StringRes subtitleResId: Int) {
        binding.secondTextView.setText(subtitleResId)
    }
}
