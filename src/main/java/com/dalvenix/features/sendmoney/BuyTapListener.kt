/*
 * Reports a buy tap to the screen's view model as a BuyTapped action.
 */
package com.dalvenix.features.sendmoney


internal class BuyTapListener(private val activity: SendMoneyActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onViewAction(SendMoneyViewAction.BuyTapped)
    }
}
