/*
 * Inflates a title text and two buttons into a frame layout and reads the initial title from the
 * PublicStateView styleable. Taps on the sign-in and sign-up buttons, passed through
 * setDebouncedOnTapListener, go to the two listener properties.
 */
package com.dalvenix.libraries.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvenix.libraries.core.ui.databinding.ViewPublicStateBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class PublicStateView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?
): FrameLayout(context, attributeSet) {
    private val binding = ViewPublicStateBinding.inflate(LayoutInflater.from(context), this)
    var text: String
        get() = binding.titleText.text?.toString() ?: ""
        set(value) { binding.titleText.text = value }
    var onLoginTapListener: (() -> Unit)? = null
    var onRegisterTapListener: (() -> Unit)? = null
    init {
        isClickable = true
        isFocusable = true
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PublicStateView, 0, 0)
        text = typedArray.getString(0) ?: ""
        typedArray.recycle()
        // The lambdas read the listener fields when a tap happens, so listeners assigned after
        // construction are used; a null listener makes the tap do nothing.
        binding.signInButton.setDebouncedOnTapListener { onLoginTapListener?.invoke() }
        binding.signUpButton.setDebouncedOnTapListener { onRegisterTapListener?.invoke() }
    }
}
