package com.dalvenix.features.sendmoney

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class BuyTapListener(private val activity: SendMoneyActivity) : () -> Unit {
    override fun invoke() {
        // Runs the buy action on the io dispatcher, off the main thread.
        activity.viewModel.viewModelScope.launch(activity.viewModel.dispatchers.io) {
            BuyTappedAction(activity.viewModel)()
        }
    }
}
