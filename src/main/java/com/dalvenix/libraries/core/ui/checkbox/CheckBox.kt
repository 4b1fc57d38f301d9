/*
 * Image view that works as a checkable box. The held flag chooses which of two drawables is shown,
 * and each setChecked call swaps the image to match.
 */
package com.dalvenix.libraries.core.ui.checkbox

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import com.dalvenix.libraries.core.ui.R

class CheckBox(context: Context, attrs: AttributeSet?) :
  AppCompatImageView(context, attrs), Checkable {

  private var checked = false

  init {
    // The flag is still false here, so the view always starts with the unchecked image.
    setImageResource(if (checked) R.drawable.maunalcashout_ic_checked else R.drawable.maunalcashout_ic_unchecked)
  }

  override fun isChecked(): Boolean = checked

  override fun setChecked(checked: Boolean) {
    this.checked = checked
    setImageResource(if (checked) R.drawable.maunalcashout_ic_checked else R.drawable.maunalcashout_ic_unchecked)
  }

  override fun toggle() {
    // Goes through setChecked, so the image is updated as well.
    isChecked = !checked
  }
}
