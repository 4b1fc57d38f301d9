/*
 * Shows a Material text field that is declared non-editable by its own class. It inflates a layout
 * holding a TextInputLayout and its TextInputEditText, and throws a NullPointerException naming
 * the id if either is missing. At construction it takes the hint and the initial text from styled
 * attributes. Afterwards only the text property reads or writes the field.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewNonEditableTextInputLayoutBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class NonEditableTextInputLayoutView(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs) {

  private val binding: ViewNonEditableTextInputLayoutBinding

  init {
    LayoutInflater
      .from(context)
      .inflate(R.layout.view_non_editable_text_input_layout, this)
    val inputView = ViewBindings.findChildViewById<TextInputEditText>(this, R.id.input_view)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.input_view),
      )
    val inputLayoutView =
      ViewBindings.findChildViewById<TextInputLayout>(this, R.id.input_layout_view)
        ?: throw NullPointerException(
          "Missing required view with ID: " + resources.getResourceName(R.id.input_layout_view),
        )
    binding = ViewNonEditableTextInputLayoutBinding(this, inputView, inputLayoutView)
    val typedArray = context.obtainStyledAttributes(
      attrs,
      R.styleable.NonEditableTextInputLayoutView,
      0,
      0,
    )
    // Attribute 1 holds the hint, attribute 0 the initial text
    binding.inputLayoutView.hint = typedArray.getString(1)
    binding.inputView.setText(typedArray.getString(0))
    typedArray.recycle()
  }

  /**
   * Goes straight to the inner TextInputEditText, so a null value is passed on to setText
   * unchanged.
   */
  var text: String?
    get() = binding.inputView.text?.toString()
    set(value) = binding.inputView.setText(value)
}
