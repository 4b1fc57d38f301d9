/*
 * Card-like view with a title, an optional icon and HintBulletView rows built from HintBullet
 * data. The constructor inflates the layout, then applies the styled background colour and the
 * icon. Assigning instructionBullets rebuilds every row. Each row reads textColorResId at that
 * moment, so the colour must be set before the bullets for the rows to pick it up.
 */
package com.dalvenix.libraries.instruction

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.extensions.setRoundedBackground
import com.dalvenix.libraries.core.extensions.withStyledAttributes
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.hint.HintBulletView
import com.dalvenix.libraries.hint.R
import com.dalvenix.libraries.hint.databinding.ViewInstructionsBinding

class InstructionsView : ConstraintLayout {
    private val binding: ViewInstructionsBinding

    var title: String? = null
        set(value) {
            field = value
            // Null leaves the previously shown text in place even though the field becomes null.
            if (value != null) {
                binding.text.text = value
            }
        }

    private fun setupInstructionBullets(instructionBullets: List<HintBullet>) {
        // Clearing first makes each assignment replace the rows rather than add to them.
        binding.container.removeAllViews()
        val padding = dpToPx(12)

        instructionBullets.forEachIndexed { index, it ->
            val bulletView = HintBulletView(context).apply {
                setIconSize(dpToPx(it.size))
                tag = it.tag
                icon = it.icon
                content = it.content
                // Blank or missing secondary content is skipped; when it is present, the main
                // content switches to the gray caption appearance.
                it.secondaryContent?.takeIf { it.isNotBlank() }?.let { secondaryContent ->
                    this.secondaryContent = secondaryContent
                    setContentTextAppearance(R.style.TextAppearance_NappyFox_Caption_MiddleGray)
                }
                // Every row after the first gets 12dp of top spacing; with three bullets, rows two
                // and three are padded.
                if (index != 0) {
                    updatePadding(top = padding)
                }
                this@InstructionsView.textColorResId?.let {
                    setContentTextColor(it)
                }
            }

            binding.container.addView(bulletView)
        }
    }

    var instructionBullets: List<HintBullet> = emptyList()
        set(value) {
            setupInstructionBullets(value)
            field = value
        }

    var textColorResId: Int? = null
        set(value) {
            field = value
            // Only the title is recoloured; rows already built keep their colour until
            // instructionBullets is assigned again.
            value?.let {
                binding.text.setTextColor(resolveColor(it))
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_instructions, this)
        binding = ViewInstructionsBinding.bind(this)

        // hb_backgroundColor is the background color and hb_icon an optional image. Without an
        // image, the image view keeps its layout visibility.
        withStyledAttributes(attrs, R.styleable.hintAttrs, 0) {
            // fallback background color resource
            val backgroundColor = getColor(R.styleable.hintAttrs_hb_backgroundColor, resolveColor(R.color.tag_background))

            getDrawable(R.styleable.hintAttrs_hb_icon)?.let {
                binding.image.apply {
                    isVisible = true
                    setImageDrawable(it)
                }
            }

            // The background uses the styled colour, or tag_background when the attribute is
            // absent, with the default corner radius.
            setRoundedBackground(backgroundColor, R.dimen.corner_radius_default)
        }
    }

    companion object
}
