/*
 * Turns each one-off UI action from the send-money view model into an effect on the host activity.
 * The effects are a confirmation bottom sheet; success, invite or verification dialogs; launching
 * top-up, exchange or transaction-details screens; setting a result and finishing; or disabling
 * the send button. Only the confirmation sheet's confirm button reports back to the view model, as
 * BuyConfirmed. The other branches end at the activity.
 */
package com.dalvenix.features.sendmoney

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import java.io.Serializable

class SendMoneyActionHandler(
    private val viewModel: SendMoneyViewModel,
    private val hostActivity: SendMoneyActivity,
    private val activity: SendMoneyActivity
) {

    fun handle(currentAction: SendMoneyUiAction) {
        when (currentAction) {
            is SendMoneyUiAction.ShowConfirmationDialog -> {
                with(currentAction) {
                    // Falls back to an empty string when the number cannot be formatted, so the
                    // label then reads just the "payment to" text and a trailing space.
                    val recipient = hostActivity
                        .phoneInputViewHelper
                        .toInternationalFormat(recipient)
                        ?: ""

                    // Any entry that a helper returns as null is dropped, so the sheet shows only
                    // the sections that exist.
                    val items = listOfNotNull<ConfirmPaymentItem>(
                        ConfirmPaymentItem.Container(
                            items = arrayOf(
                                ConfirmPaymentItem.Label.CaptionSecondary(
                                    text = "${activity.getString(R.string.payment_to)} $recipient"
                                )
                            )
                        ),
                        ConfirmPaymentBottomSheet.createAmountContainer(
                            money = amount.plus(fee.getMoney()),
                            context = activity
                        ),
                        ConfirmPaymentBottomSheet.createFeeContainer(
                            fee, activity
                        ),
                        ConfirmPaymentBottomSheet.createCaptionPrimary(
                            text = fee.getDiscountLabel()
                        ),
                        ConfirmPaymentBottomSheet.createCaptionSecondary(
                            text = message
                        )
                    )

                    items
                        .let {
                            ConfirmPaymentUiState(
                                title = activity.getString(R.string.confirm_pay_bottom_sheet_header),
                                topCircle = TopCircleUiState.Icon.ArrowRight(),
                                items = it,
                                confirmButtonText = activity.getString(R.string.confirm_pay_bottom_sheet_button)
                            )
                        }.let {
                            // Confirming sends BuyConfirmed back to the view model. There is no
                            // cancel callback, so dismissing the sheet sends nothing.
                            ConfirmPaymentBottomSheet.newInstance(
                                extraState = it,
                                onConfirm = { viewModel.onViewAction(SendMoneyViewAction.BuyConfirmed) },
                                onCancel = null
                            )
                        }.show(hostActivity.supportFragmentManager, "ConfirmPaymentBottomSheet")
                }
            }
            is SendMoneyUiAction.Success -> {
                with(currentAction) {
                    // The transaction id fills the placeholder in the success text.
                    PaymentSuccessDialog.createFromResource(
                        context = activity,
                        resId = R.string.payment_description_success_text_with_placeholder,
                        transactionId = transactionId
                    ).showSafely(hostActivity.supportFragmentManager)
                }
            }
            is SendMoneyUiAction.InviteUser -> {
                with(currentAction) {
                    // Unlike the confirmation branch, there is no fallback here: a null format
                    // result goes into the "extraPhoneNumber" argument as is.
                    hostActivity.phoneInputViewHelper.toInternationalFormat(phoneNumber).let {
                        InviteUserDialog().apply {
                            arguments = bundleOf("extraPhoneNumber" to it)
                        }.showSafely(hostActivity.supportFragmentManager)
                    }
                }
            }
            is SendMoneyUiAction.UserInvited -> {
                UserInvitedDialog().showSafely(hostActivity.supportFragmentManager)
            }
            is SendMoneyUiAction.ShowVerifyProfileDialog -> {
                with(currentAction) {
                    // The positive button opens profile verification and then finishes this
                    // screen, so the user does not come back to it.
                    hostActivity.showDialogWithDefaults(
                        title = null,
                        message = hostActivity.getString(messageResId),
                        positiveButtonText = hostActivity.getString(R.string.open_profile),
                        onPositiveClick = {
                            Actions.openProfileVerification(activity)
                            hostActivity.finish()
                        }
                    )
                }
            }
            is SendMoneyUiAction.InsufficientBalance -> {
                // Request code 8756 keeps the top-up result apart from the exchange result, which
                // uses 8757.
                hostActivity.startActivityForResult(
                    Actions.createTopUpIntent(activity),
                    8756
                )
            }
            SendMoneyUiAction.HasSufficientBalanceInAnotherCurrency -> {
                // let is called on the nullable chain, so a missing wallet or balance passes a
                // null target currency rather than skipping the launch.
                viewModel.uiState.value.wallet?.balance?.currency?.isoCode.let {
                    Actions.createIntent(
                        activity,
                        "com.dalvenix.features.currencyexchange.open"
                    ).putExtra(
                        "com.dalvenix.features.currencyexchange.extra.currencyto",
                        it
                    ).putExtra(
                        "com.dalvenix.features.currencyexchange.extra.amountto",
                        null as Serializable?
                    ).let {
                        hostActivity.startActivityForResult(
                            it,
                            8757
                        )
                    }
                }
            }
            // A plain alert with no action; the screen stays open.
            SendMoneyUiAction.ShowCanNotSendToHimselfErrorDialog -> {
                hostActivity.showAlertWithDefaults(
                    title = null,
                    message = hostActivity.getString(R.string.payment_failure_self_text)
                )
            }
            is SendMoneyUiAction.ShowTransactionDetails -> {
                with(currentAction) {
                    // On success the transaction id is handed back to the caller through result
                    // code 50. Otherwise the details screen is opened directly from here.
                    if(isSuccess) Intent().apply {
                        putExtra(
                            "com.dalvenix.features.transactions.details.extra",
                            transactionId
                        )
                    }.also {
                        hostActivity.setResult(
                            50,
                            it
                        )
                    } else {
                        Actions.openTransactionDetails(
                            context = hostActivity,
                            transactionId = transactionId
                        )
                    }
                }

                // Runs in both cases, so this screen always closes after the details branch.
                hostActivity.finish()
            }
            is SendMoneyUiAction.CloseScreen -> {
                with(currentAction) {
                    // RESULT_OK is set only for animated closes; otherwise any earlier result is
                    // left unchanged.
                    if (animated) hostActivity.setResult(Activity.RESULT_OK)

                    hostActivity.finish()
                }
            }
            SendMoneyUiAction.DisableSendButton -> {
                // Nothing in this handler enables the button again.
                hostActivity.binding.sendButton.isEnabled = false
            }
        }
    }
}
