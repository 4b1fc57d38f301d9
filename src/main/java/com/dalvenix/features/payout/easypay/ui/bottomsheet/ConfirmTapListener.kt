/*
 * Reports a confirm tap as a fragment result, sending the action code stored in the sheet's
 * arguments back under the request key also stored there.
 */
package com.dalvenix.features.payout.easypay.ui.bottomsheet

import android.os.Bundle
import androidx.fragment.app.setFragmentResult

class ConfirmTapListener(private val sheet: EasyPayPayoutBottomSheet) : (() -> Unit) {
    override fun invoke() {
        // getInt yields 0 when the key is absent.
        val actionCode = sheet.requireArguments().getInt("PayoutEasyPayBottomSheet_keyConfirmButtonAction")
        val args = Bundle().apply { putInt("PayoutEasyPayBottomSheet_keyActionCode", actionCode) }

        // Without a request code, no result is sent.
        sheet.requireArguments().getString("PayoutEasyPayBottomSheet_keyRequestCode")?.let {
            sheet.setFragmentResult(it, args)
        }
    }
}
