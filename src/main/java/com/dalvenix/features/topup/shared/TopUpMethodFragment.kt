/*
 * Base fragment for top-up methods that collects its view model's one-off actions and turns each
 * into a dialog. A verification action shows a prompt that opens profile verification. A success
 * action marks the activity result OK and then shows a payment-success dialog.
 */
package com.dalvenix.features.topup.shared

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.transactionmethods.TransactionMethodFragment

abstract class TopUpMethodFragment: TransactionMethodFragment() {

    abstract override val viewModel: TopUpMethodViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            viewModel.actions.collect { handleTopUpAction(it) }
        }
    }

    /**
     * In the verification dialog, the positive button starts profile verification and then
     * finishes the hosting activity.
     */
    private fun handleTopUpAction(action: TopUpAction) {
        when (action) {
            is TopUpAction.ShowVerifyProfileDialog -> showDialog(
                title = null,
                message = getString(action.messageRes),
                positive = getString(2132019997),
                onPositive = {
                    Actions.openProfileVerification(requireContext())
                    requireActivity().finish()
                },
            )

            is TopUpAction.ShowSuccessDialog -> {
                // The result is set before the dialog is shown, so the caller gets RESULT_OK
                // however the dialog is later dismissed.
                requireActivity().setResult(Activity.RESULT_OK)
                PaymentSuccessDialog.createWithDefaults(
                    title = getString(2132018053, action.amount.formattedAmount),
                    transactionId = action.transactionId,
                ).showSafely(parentFragmentManager)
            }
        }
    }
}
