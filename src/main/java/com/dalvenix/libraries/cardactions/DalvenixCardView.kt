/*
 * Shows a payment card as a ConstraintLayout that inflates view_card, loads the card design with
 * Glide and fills in the masked number, holder name and expiry date. The pendingLayout flag makes
 * the first layout or draw pass apply margins computed from the view's width. An overlay request
 * listener is resolved from the global Koin instance and given the overlay ImageView. bindCard
 * sets that listener's visible flag and then starts the image load that uses it. setupBlank loads
 * only a design URL and leaves the text fields as they are.
 */
package com.dalvenix.libraries.cardactions

import android.content.Context
import android.graphics.Canvas
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.dalvenix.libraries.cardactions.databinding.ViewCardBinding
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.bumptech.glide.Glide
import java.time.LocalDateTime
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class DalvenixCardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    KoinComponent {

    /**
     * Because inject is lazy, this is first resolved inside bindCard, after init has assigned
     * binding.
     */
    private val overlayRequestListener: CardViewOverlayRequestListener by inject {
        parametersOf(binding.ivOverlay)
    }

    /**
     * While this is true, the next onLayout or onDraw applies the margins and clears the flag.
     * Setting it back to true makes the next pass apply them again.
     */
    var pendingLayout = true

    private val binding: ViewCardBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing true for attachToRoot adds the inflated children to this view, so bind(this) can
        // find them.
        inflater.inflate(R.layout.view_card, this, true)
        binding = ViewCardBinding.bind(this)
    }

    /**
     * Koin lookups, including the inject above, go through the global Koin context.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onDraw(canvas: Canvas) {
        if (pendingLayout) {
            applyMargins()
            pendingLayout = false
        }
        else {
            super.onDraw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // The view's own width is already set by the time onLayout runs, so applyMargins can scale
        // from it.
        if (pendingLayout) {
            applyMargins()
            pendingLayout = false
        }
        else {
            super.onLayout(changed, left, top, right, bottom)
        }
    }

    /**
     * Margins scale with width. For a view 1000px wide, the start, top and bottom margins are 50px
     * and the end margin is 300px. Before layout the width is 0, so every margin is 0.
     */
    fun applyMargins() {
        val marginStart = (width * .05f).toInt()
        val marginEnd = (width * .30f).toInt()
        val marginTop = (width * .05f).toInt()
        val marginDown = (width * .05f).toInt()
        val marginBottom = (width * .05f).toInt()

        with(binding.name) {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    marginStart, 0, marginStart, marginBottom
                )
            }
        }

        with(binding.cardNumber) {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    marginStart, 0, marginStart, marginDown
                )
            }
        }

        // The expiry label and the expiry date share the wider end margin.
        with(binding.expiryDateLabel) {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(marginStart, 0, marginEnd, 0)
            }
        }

        with(binding.expiryDate) {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(
                    marginStart,
                    0,
                    marginEnd,
                    marginTop
                )
            }
        }
    }

    fun bindCard(
        cardDesign: Image,
        cardHolderName: String?,
        firstDigits: String?,
        lastDigits: String?,
        validThru: LocalDateTime?,
        hideDetails: Boolean,
    ) {
        overlayRequestListener.visible = hideDetails

        // toRequestBuilder can return null; in that case the safe calls skip the listener and no
        // image is loaded.
        Glide.with(binding.ivCardImage)
            .let {
                it.toRequestBuilder(cardDesign)
            }?.addListener(overlayRequestListener)
            ?.into(binding.ivCardImage)

        // Returns null, which clears the number text, when either digit string is null or empty or
        // when the dot drawable cannot be loaded.
        fun cardNumberWithDots(): SpannableString? {
            if (firstDigits.isNullOrEmpty() || lastDigits.isNullOrEmpty()) return null

            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_dot) ?: return null
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            // firstDigits needs at least six characters, or substring throws; for example,
            // "123456" becomes "1234 56".
            val firstSix = firstDigits.substring(0, 4) + " " + firstDigits.substring(4, 6)
            val fiveDots = "·· ···· "
            val fourDigits = lastDigits

            // With "123456" and "7890", the result is "1234 56·· ···· 7890", which puts dots at
            // indices 7–8 and 10–13. The span loops below depend on those fixed indices.
            val number = firstSix + fiveDots + fourDigits

            // The masked digits are drawn with the dot drawable instead of the placeholder characters
            return SpannableString(number).also {
                for (i in 7..8) {
                    it.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                for (i in 10..13) {
                    it.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        binding.cardNumber.text = cardNumberWithDots()

        binding.name.text = cardHolderName
        // An empty name uses GONE so it takes no space. The expiry label uses INVISIBLE instead,
        // which keeps its space.
        binding.name.visibility =
            if (cardHolderName.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.expiryDateLabel.visibility =
            if (validThru == null) View.INVISIBLE else View.VISIBLE

        // Both parts are zero-padded, so month 3 with a year ending in 07 becomes "03/07".
        binding.expiryDate.text = if (validThru == null)
            null
        else
            String.format("%02d/%02d", validThru.month.value, validThru.year % 100)
    }

    /**
     * No overlay listener is attached here, so the overlay keeps whatever state the last bindCard
     * left.
     */
    fun setupBlank(cardDesignUrl: String) {
        Glide.with(binding.ivCardImage)
            .load(cardDesignUrl)
            .into(binding.ivCardImage)
    }
}
