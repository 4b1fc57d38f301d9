package com.dalvenix.features.sendmoney

import androidx.lifecycle.withStarted

/**
 * Reloads the send-money screen, for example after returning from a screen that may have changed
 * the session or the balance.
 */
class ActivityResultRefresh(
    private val activity: SendMoneyActivity
) {
    // Reloads the screen data once the activity is at least started.
    suspend fun refresh() {
        // Suspends until the lifecycle is at least STARTED, so the binding and view model are used
        // only while the UI is visible.
        activity.withStarted {
            with(activity.viewModel) {
                onViewAction(SendMoneyViewAction.DataPassed(null, null, null, null))

                // Re-submits the amount already in the input so it is evaluated again against the
                // reloaded data.
                with(activity.binding.amountInput) {
                    activity.viewModel.onAmountChanged(activity, amount, currency.isoCode)
                }
            }
        }
    }
}
