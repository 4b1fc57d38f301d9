/*
 * Handles the result of the EasyPay transaction details bottom sheet for the fragment, using the
 * transaction carried by the dialog event.
 */
package com.dalvenix.features.payout.easypay.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class EasyPayTransactionDetailsListener(
    private val fragment: EasyPayPayoutFragment,
    private val event: EasyPayPayoutEvent.ShowTransactionDetailsDialog
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        with(fragment) {
            with(event) {
                // Code 60 confirms the withdrawal with the event's transaction id and amount, and
                // 61 dismisses the sheet; a missing key reads as 0, which matches neither.
                when (result.getInt("PayoutEasyPayBottomSheet_keyActionCode")) {
                    60 -> {
                        viewModel.onConfirmTransactionTapped(
                            transactionId = easyPayPayoutTransaction.id,
                            amount = easyPayPayoutTransaction.amount
                        )
                    }

                    61 -> dismissBottomSheet()
                }
            }
        }
    }
}
