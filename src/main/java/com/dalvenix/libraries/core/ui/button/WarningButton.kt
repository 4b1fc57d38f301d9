/*
 * Inflates the warning-button layout into this frame, binds it, and exposes two string properties
 * that read and write the title and message text views. Setup enables animated layout changes and
 * turns off padding clipping before a shadow is put on the inner container. It then fills both
 * properties from the view's styled attributes. The binding is assigned before the attributes are
 * read because both property setters write straight into it.
 */
package com.dalvenix.libraries.core.ui.button

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ButtonWarningBinding
import com.dalvenix.libraries.core.ui.extensions.applyShadow

class WarningButton(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs, DEFAULT_VALUE) {

  val binding: ButtonWarningBinding
  /**
   * The getter returns an empty string when the text view holds null text, so callers never see
   * null.
   */
  var actionText: String
    get() = binding.titleText.text?.toString() ?: DEFAULT_STRING_VALUE
    set(value) {
      binding.titleText.text = value
    }

  var description: String
    get() = binding.messageText.text?.toString() ?: DEFAULT_STRING_VALUE
    set(value) {
      binding.messageText.text = value
    }

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.button_warning, this)
    binding = ButtonWarningBinding.bind(view)

    layoutTransition = LayoutTransition().apply {
      enableTransitionType(LayoutTransition.CHANGING)
    }

    // Keeps children from being clipped at this frame's padding, so the container's shadow is not
    // cut off at the edges.
    clipToPadding = false

    binding.container.applyShadow(
      elevation = 16f,
      cornerRadiusDp = 4f,
      color = 0,
      shadowAlpha = 0.12f,
    )

    val typedArray = context.obtainStyledAttributes(
      attrs, R.styleable.WarningButton,
      DEFAULT_VALUE, DEFAULT_VALUE
    ).apply {
      // A missing attribute gives null, which orEmpty turns into an empty title rather than
      // leaving the layout's default text.
      actionText = getString(STYLEABLE_ACTION_TEXT_ATTRIBUTE).orEmpty()
      description = getString(STYLEABLE_DESCRIPTION_ATTRIBUTE).orEmpty()
    }

    // The typed array is recycled only after both attributes have been copied into the views.
    typedArray.recycle()
  }

  companion object {
    private const val DEFAULT_STRING_VALUE = ""
    private const val DEFAULT_VALUE = 0
    private const val STYLEABLE_ACTION_TEXT_ATTRIBUTE = 0
    private const val STYLEABLE_DESCRIPTION_ATTRIBUTE = 1
  }
}
