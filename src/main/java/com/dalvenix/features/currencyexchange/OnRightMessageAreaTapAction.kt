/*
 * Forwards a tap to the view's debounced callback and does nothing if it is null.
 */
package com.dalvenix.features.currencyexchange

internal class OnRightMessageAreaTapAction(private val view: CurrencyExchangeInputView) : () -> Unit {

    override fun invoke() {
        view.onRightMessageAreaTapDebounced?.invoke()
    }
}
