/*
 * Reacts when the snap helper settles on a list position. It selects that account in the view
 * model and enables the amount input. The confirm button follows the current button state.
 */
package com.dalvenix.features.services.turkeypayment.list

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

internal class TurkeyPaymentAccountSnapListener(
    private val activity: TurkeyPaymentPartnerActivity
) : GravitySnapHelper.SnapListener {
    override fun onSnap(position: Int) {
        // Snapping to the last adapter position leaves the selection, the input and the button
        // untouched.
        if (position == activity.accountAdapter.itemCount - 1) // If last one
            return

        with(activity.binding) {
            val vm = activity.viewModel
            vm.onNewAccountSelected(position)

            amountInput.isEnabled = true
            // A TopUp state supplies its own enabled flag; any other state, such as AddAccount or
            // a warning, leaves the button enabled.
            confirmButton.isEnabled = vm.uiState.value.let {
                (it.buttonState as? TurkeyPaymentPartnerUiState.ButtonUiState.Default.TopUp)?.enabled ?: true
            }
        }
    }
}
