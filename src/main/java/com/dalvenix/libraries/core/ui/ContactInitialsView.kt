/*
 * A circular avatar that shows the initials of a name in white, bold, auto-sized text centred over
 * an oval background. showInitials builds one or two letters from the words of a name and applies
 * the text colour. setBackgroundColor is redirected to the oval drawable, so the background stays
 * circular whatever colour is passed.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

class ContactInitialsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private val initialsView: TextView
	private val backgroundDrawable: GradientDrawable = GradientDrawable().apply { shape = GradientDrawable.OVAL }

	init {
		initialsView = TextView(context).apply {
			setTextColor(Color.WHITE)
			gravity = Gravity.CENTER
			maxLines = 1
			typeface = ResourcesCompat.getFont(context, R.font.system_bold)
			TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
			layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
				// This resolves to the TextView's setPadding, giving it 10 raw pixels of left and
				// right padding.
				setPadding(TEXT_PADDING, 0, TEXT_PADDING, 0)
			}
		}

		addView(initialsView)
	}

	fun showInitials(@ColorRes textColor: Int, name: String) {
		// Split on single spaces and drop empty pieces, so repeated spaces are ignored. Example:
		// "Ada  King Lovelace" becomes A, K, L, shown as "AL".
		val names = name.split(" ")
			.filter { it.isNotEmpty() }
			.map { it.first().toString() }

		if (names.isEmpty())
			// A blank name leaves the previous initials and colour in place.
			return

		when (names.size) {
			1 -> initialsView.text = names[0]
			else -> initialsView.text = names.first() + names.last()
		}

		// textColor is a colour resource id, resolved against the context here.
		initialsView.setTextColor(ContextCompat.getColor(context, textColor))
	}

	override fun setBackgroundColor(color: Int) {
		backgroundDrawable.setColor(color)
		background = backgroundDrawable
	}

	companion object {
		private const val TEXT_PADDING = 10
	}
}
