/*
 * A white rounded card showing a label and a value, with an optional copy button. hint and text
 * delegate to the label and value TextViews of the binding. copyable simply shows or hides the
 * button. XML hint, text and ac_copyable are applied at construction. A tap copies the current
 * value to the clipboard, shows a toast and animates the button.
 */
package com.dalvenix.libraries.core.ui

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.ui.databinding.ViewLabeledTextBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class LabeledTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
	private val binding = ViewLabeledTextBinding.inflate(LayoutInflater.from(context), this)

	var hint: String by TextViewStringProperty(binding.labelText, null)

	var text: String by TextViewStringProperty(binding.valueText, null)

	var copyable: Boolean
		get() = binding.labeledTextCopyButton.isVisible
		set(value) {
			binding.labeledTextCopyButton.isVisible = value
		}

	init {
		setBackgroundResource(R.drawable.bg_rounded_white)

		// The 1500ms debounce equals the animation's total length, 750ms forward plus 750ms
		// reversed, so a new tap cannot restart it mid-play.
		binding.labeledTextCopyButton.setDebouncedOnTapListener(debounceDelay = 1500L) {
			val context = getContext()
			// Read at tap time, so later assignments to text are what gets copied.
			val copiedText = text
			val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			// The copied text is used both as the clip label and as its content.
			clipboard.setPrimaryClip(ClipData.newPlainText(copiedText, copiedText))
			Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()

			// Plays the copy feedback forwards and back once
			ValueAnimator.ofFloat(0f, 1f).apply {
				interpolator = DecelerateInterpolator(0.75f)
				repeatMode = ValueAnimator.REVERSE
				repeatCount = 1
				setDuration(750L)
				// crossfade rises from 0 to 1, then falls back to 0 on the reversed repeat.
				addUpdateListener { animation ->
					binding.labeledTextCopyButton.crossfade = animation.animatedValue as Float
				}
				start()
			}
		}

		val attributes = context.obtainStyledAttributes(attrs, R.styleable.LabeledTextView)
		// Missing attributes give null, which orEmpty turns into an empty string.
		hint = attributes.getString(R.styleable.LabeledTextView_android_hint).orEmpty()
		text = attributes.getString(R.styleable.LabeledTextView_android_text).orEmpty()
		copyable = attributes.getBoolean(R.styleable.LabeledTextView_ac_copyable, false)

		attributes.recycle()
	}

	/**
	 * Sets the spans on the label view directly rather than through the hint property.
	 */
	fun setSpannableStringToHint(spannable: SpannableString) {
		binding.labelText.text = spannable
	}
}
