/*
 * When the carousel snaps to any card except the last position, it selects that account in the
 * view model and re-enables the amount input.
 */
package com.dalvenix.features.services.enc.list

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

internal class ActivitySnapListener(
    private val activity: EncPartnerActivity,
) : GravitySnapHelper.SnapListener {
    override fun onSnap(position: Int) {
        if (position != activity.accountAdapter.itemCount - 1) {
            with(activity.binding) {
                activity.viewModel.onNewAccountSelected(position)
                amountInput.isEnabled = true
                // The price view is enabled only for a non-null amount with no input error.
                priceViewAmount.isEnabled = !amountInput.hasError && amountInput.amount != null
            }
        }
    }
}
