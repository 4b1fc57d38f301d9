package com.dalvenix.libraries.core.ui.extensions

import com.dalvenix.libraries.core.ui.input.TextInputView
import kotlinx.coroutines.delay

/**
 * Requests focus on a TextInputView, moves the cursor to the end of its text and shows the keyboard.
 *
 * Waits 100ms before requesting focus and [delay] milliseconds before showing the keyboard.
 * Must be called from a coroutine:
 * ```kotlin
 * lifecycleScope.launch {
 *     phoneInput.requestFocusAndShowKeyboard(300)
 * }
 * ```
 */
suspend fun TextInputView.requestFocusAndShowKeyboard(delay: Long) {
    // Both waits suspend, so cancelling the caller first skips focus and the keyboard.
    delay(100)
    // A null editText only skips the cursor move.
    requestFocus()
    // Move cursor to end of text
    editText?.setSelection(editText?.text?.length ?: 0)
    // Wait before showing the keyboard
    delay(delay)
    // Show keyboard
    showKeyboard()
}
