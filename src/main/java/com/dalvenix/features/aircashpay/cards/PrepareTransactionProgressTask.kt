/*
 * Focuses the amount field and then shows the keyboard after a 300 ms delay; it is a suspend
 * function, so it must be called from a coroutine.
 */
package com.dalvenix.features.aircashpay.cards

import com.dalvenix.features.aircashpay.databinding.ViewPrepareTransactionBinding
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay

internal class PrepareTransactionProgressTask(
    private val binding: ViewPrepareTransactionBinding,
    private val view: PrepareTransactionView
) {

    suspend fun run() {
        with(binding.amountView) {
            requestFocus()
            view.showKeyboardWithDelay(300L)
        }
    }
}
