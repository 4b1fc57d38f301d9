/*
 * A ConstraintLayout with a dark background that inflates the priming layout into itself and
 * exposes that layout's permission button and close icon, so a host can attach click handling.
 */
package com.dalvenix.libraries.codescanning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvenix.libraries.codescanning.databinding.ViewPrimingBinding

class PrimingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The two-argument inflate attaches the layout's views directly to this view.
     */
    val binding: ViewPrimingBinding =
        ViewPrimingBinding.inflate(LayoutInflater.from(context), this)

    val permissionButton: TextView
    get() {
        return binding.permissionBtn
    }

    val closeButton: View
    get() {
        return binding.closeIv
    }

    init {
        setBackgroundResource(R.color.darkBackground)
    }
}
