/*
 * On tap, launches a coroutine in the host activity's lifecycle scope that runs onTapCallback, if
 * set, and then asks the amount field to show the keyboard.
 */
package com.dalvenix.libraries.core.views

import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import kotlinx.coroutines.launch

@JvmSynthetic
internal val TAP_LAYOUT_CALLBACK: MoneyInputView.() -> Unit = {
    context.findAppCompatActivity().lifecycleScope.launch {
        // This runs first within the coroutine, so the callback has returned before the keyboard
        // request is made.
        onTapCallback?.invoke()
        binding.amountField.showKeyboardWithDelay(200)
    }
}
