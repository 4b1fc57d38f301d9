/*
 * Reacts to a confirmed payment by animating the pay card away and, once it is hidden, showing the
 * success dialog with the transaction id and callback URL.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.dialog.DalvenixPaySuccessDialog
import com.dalvenix.features.aircashpay.models.ConfirmCodeResult

class ConfirmCodeHandler(private val confirmCodeResult: ConfirmCodeResult, private val activity: DalvenixPayActivity) {

    fun handle() {

        with(activity) {
            payCardView.hideWithAnimation {
                DalvenixPaySuccessDialog.newInstance(confirmCodeResult.transactionId, confirmCodeResult.callbackUrl).showSafely(supportFragmentManager);
            }
        }

    }

}
