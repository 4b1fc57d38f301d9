/*
 * Shows a title above a value in a vertical LinearLayout by inflating a layout with two TextViews
 * and binding them by hand. Construction fails with a NullPointerException naming the id if either
 * view is missing. The title comes from the view's styled attributes when it is built. Titles go
 * to the label view, and text set through the HasText interface goes to the value view.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewLabelValueBinding
import com.dalvenix.libraries.core.ui.DalvenixView

class LabelValueView : LinearLayout, DalvenixView.HasText, DalvenixView.HasTitle {
  private val binding: ViewLabelValueBinding

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    LayoutInflater.from(context)
      .inflate(R.layout.view_label_value, this)
    val labelView = ViewBindings.findChildViewById<TextView>(this, R.id.label_view)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.label_view),
      )
    val valueView = ViewBindings.findChildViewById<TextView>(this, R.id.value_view)
      ?: throw NullPointerException(
        "Missing required view with ID: " + resources.getResourceName(R.id.value_view),
      )
    binding = ViewLabelValueBinding(this, labelView, valueView)
    orientation = VERTICAL
    context.theme.obtainStyledAttributes(attrs, R.styleable.LabelValueView, 0, 0).apply {
      try {
        // Attribute 0 of the styleable holds the title
        setTitleAttribute(getString(0).orEmpty())
      } finally {
        recycle()
      }
    }
  }

  /**
   * Maps null to an empty string because setTextAttribute only takes a non-null String.
   */
  fun setValue(value: String?) {
    setTextAttribute(value ?: "")
  }

  override fun setTextAttribute(text: String) {
    binding.valueView.text = text
  }

  override fun setTitleAttribute(title: String) {
    binding.labelView.text = title
  }
}
