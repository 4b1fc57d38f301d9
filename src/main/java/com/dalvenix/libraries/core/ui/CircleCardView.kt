/*
 * A CardView whose background colour is derived from state, loading and the enabled flag. Every
 * one of these setters, plus setEnabled, calls refreshCardColor, so the colour always matches the
 * latest combination of values. Corner radius is capped at half the smaller side, so a large
 * radius turns the card into a circle or pill.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import kotlin.math.min

class CircleCardView(context: Context, attributeSet: AttributeSet?) : CardView(context, attributeSet) {
	private val normalCardColor by lazy { ContextCompat.getColorStateList(context, R.color.cinnabar) }
	private val whiteCardColor by lazy { ContextCompat.getColorStateList(context, R.color.white) }
	private val disabledCardColor by lazy { ContextCompat.getColorStateList(context, R.color.coralGrey) }
	private val errorCardColor by lazy { ContextCompat.getColorStateList(context, R.color.coralGrey) }
	private val errorWithActionCardColor by lazy { ContextCompat.getColorStateList(context, R.color.cinnabar) }

	var loading: Boolean = false
		set(value) {
			field = value
			refreshCardColor()
		}

	/**
	 * Expects one of the companion constants; any other int falls into the normal branch of
	 * refreshCardColor.
	 */
	var state: Int = STATE_NORMAL
		set(value) {
			field = value
			refreshCardColor()
		}

	/**
	 * The two error states win over enabled and loading. Otherwise a disabled or loading card is
	 * coralGrey, STATE_WHITE is white, and anything else is cinnabar.
	 */
	fun refreshCardColor() {
		setCardBackgroundColor(
			when (state) {
				STATE_ERROR -> errorCardColor
				STATE_ERROR_WITH_ACTION -> errorWithActionCardColor
				else -> {
					if (isEnabled && !loading)
						if (state == STATE_WHITE) whiteCardColor else normalCardColor
					else
						disabledCardColor
				}
			}
		)
	}

	override fun setEnabled(enabled: Boolean) {
		super.setEnabled(enabled)
		refreshCardColor()
	}

	override fun setRadius(radius: Float) {
		super.setRadius(
			when {
				// Example: height 100, width 60, radius 80 gives 80 > 50, so the radius becomes 60
				// / 2f = 30. The halves use integer division, and before layout both sides are 0,
				// so any positive radius becomes 0.
				radius > (height / 2) -> min(height, width) / 2f
				radius > (width / 2) -> min(height, width) / 2f
				else -> radius
			}
		)
	}

	companion object {
		const val STATE_NORMAL = 0
		const val STATE_WHITE = 1
		const val STATE_ERROR = 2
		const val STATE_ERROR_WITH_ACTION = 3
	}
}
