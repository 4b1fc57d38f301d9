/*
 * Defines the one-off events the send-money screen can emit, such as balance warnings, closing the
 * screen, error and verification dialogs, payment confirmation, success, transaction details and
 * the invite flow.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee

sealed interface SendMoneyUiAction {
    object DisableSendButton : SendMoneyUiAction
    object InsufficientBalance : SendMoneyUiAction
    object HasSufficientBalanceInAnotherCurrency : SendMoneyUiAction

    class CloseScreen(val animated: Boolean) : SendMoneyUiAction

    object ShowCanNotSendToHimselfErrorDialog : SendMoneyUiAction

    /**
     * Carries a string resource id rather than text, so the receiver resolves the message itself.
     */
    class ShowVerifyProfileDialog(val messageResId: Int) : SendMoneyUiAction

    class ShowConfirmationDialog(
        val amount: Money,
        val fee: Fee,
        val message: String,
        val recipient: String
    ) : SendMoneyUiAction

    class Success(val transactionId: String) : SendMoneyUiAction

    /**
     * Pairs the outcome with the id, so details can be shown for failed as well as successful
     * transactions.
     */
    class ShowTransactionDetails(val isSuccess: Boolean, val transactionId: String) : SendMoneyUiAction

    class InviteUser(val phoneNumber: String) : SendMoneyUiAction

    object UserInvited : SendMoneyUiAction
}
