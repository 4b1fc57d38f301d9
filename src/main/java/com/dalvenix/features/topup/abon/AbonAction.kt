/*
 * One-off UI commands for the Abon top-up screen: open code entry, show error, success or
 * confirmation dialogs, or set up the camera view.
 */
package com.dalvenix.features.topup.abon

import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee

sealed interface AbonAction {
    object ShowCodeInputBottomSheet : AbonAction

    data class ShowErrorDialog(val failure: Failure) : AbonAction
    data class ShowSuccessDialog(val transactionId: String, val amount: Money) : AbonAction
    /**
     * Holds the amount, a Fee and the transaction id together for the confirmation step.
     */
    data class ShowConfirmationDialog(val amount: Money, val feeOrBonus: Fee, val transactionId: String) : AbonAction

    data object SetupCameraView : AbonAction;
}
