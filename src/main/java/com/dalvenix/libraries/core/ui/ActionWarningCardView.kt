/*
 * A vertical warning card that shows a message and an optional confirm button, inflated from its
 * binding directly into itself. At construction, the message and button label are read from XML
 * attributes through the same setters that code uses later. An empty button label hides the
 * button. Each button tap is debounced and then forwarded to whatever onConfirmTapListener holds
 * at that moment.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalvenix.libraries.core.ui.databinding.ViewActionWarningCardBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class ActionWarningCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val binding = ViewActionWarningCardBinding.inflate(LayoutInflater.from(context), this)
    var text: String
        get() = binding.messageText.text?.toString().orEmpty()
        set(value) {
            binding.messageText.text = value
        }

    var buttonText: String
        get() = binding.positiveButton.text?.toString().orEmpty()
        set(value) {
            binding.positiveButton.text = value
            // GONE takes the button out of layout entirely, so an empty label leaves no gap; a
            // later non-empty label makes it visible again.
            binding.positiveButton.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    var onConfirmTapListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_rounded_light_warning)

        binding.positiveButton.setDebouncedOnTapListener {
            // The listener is read at tap time, so it can be assigned after construction; while it
            // is null, a tap does nothing.
            onConfirmTapListener?.invoke()
        }

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ActionWarningCardView)
        text = attributes.getString(R.styleable.ActionWarningCardView_android_text).orEmpty()
        buttonText = attributes.getString(R.styleable.ActionWarningCardView_ac_title).orEmpty()
        // Recycle only after both getString calls, because the typed array cannot be read once
        // recycled.
        attributes.recycle()
    }
}
