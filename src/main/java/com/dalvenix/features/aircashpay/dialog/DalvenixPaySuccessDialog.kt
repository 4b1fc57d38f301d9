/*
 * Shows a non-cancelable success dialog whose content comes from an arguments bundle that one of
 * three factories fills. onContentViewCreated chooses the card, reward or transaction setup
 * according to which arguments are present. For a transaction with a callback URL it also starts
 * the redirect in the dialog's lifecycle scope. Each callback from the success view dismisses the
 * dialog and is then passed on to the host listener.
 */
package com.dalvenix.features.aircashpay.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.aircashpay.R
import com.dalvenix.features.aircashpay.cards.PaymentSuccessfulView
import com.dalvenix.features.aircashpay.databinding.DialogDalvenixPaySuccessBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlinx.coroutines.launch

/**
 * The end of a pay-by-code on a [PaymentSuccessfulView]: a payment (redirected to the merchant's
 * callback URL when it gave one), a linked card or a received reward. Each button closes the dialog
 * and goes on to the host's [PaymentSuccessfulView.Listener].
 */
class DalvenixPaySuccessDialog : BaseDialogFragment(R.layout.dialog_dalvenix_pay_success, cancelable = false),
    PaymentSuccessfulView.Listener {

    val listener: PaymentSuccessfulView.Listener? by ListenerInstanceProperty(this)

    override fun onContentViewCreated(view: View) {
        val successView = DialogDalvenixPaySuccessBinding.bind(view).paymentSuccessfulView
        val args = requireArguments()
        val cardId = args.getString(EXTRA_CARD_ID)
        val reward = args.getParcelable<Money>(EXTRA_REWARD)
        val callbackUrl = args.getString(EXTRA_CALLBACK_URL)
        // Checks run in order: a card ID wins over a reward, and the dialog is set up for a
        // transaction only when neither is present. Each factory fills just one group of extras,
        // so the one branch that matches is the one its factory set up.
        when {
            cardId != null -> successView.setupForCardActivation(this, cardId)
            reward != null -> successView.setupForRewardCode(reward, this)
            else -> {
                // A missing transaction ID becomes an empty string. newInstance stores a null
                // callbackUrl as null, which reads back as null, so false is passed and no
                // redirect starts.
                successView.setupForTransaction(args.getString(EXTRA_TRANSACTION_ID).orEmpty(), callbackUrl != null, this)
                // The coroutine runs in lifecycleScope, so it is cancelled if the dialog's
                // lifecycle is destroyed first.
                if (callbackUrl != null) lifecycleScope.launch { dismissAndRedirectToCallbackUrl(callbackUrl) }
            }
        }
    }

    override fun onNewPayment() {
        // The dialog is dismissed before the host hears of the tap; with no listener, the tap only
        // closes the dialog.
        dismiss()
        listener?.onNewPayment()
    }

    override fun onTransactionDetails(transactionId: String) {
        dismiss()
        listener?.onTransactionDetails(transactionId)
    }

    override fun onCardActivationDetails(displayName: String) {
        dismiss()
        listener?.onCardActivationDetails(displayName)
    }

    override fun onBackToHome() {
        dismiss()
        listener?.onBackToHome()
    }

    companion object {
        private const val EXTRA_TRANSACTION_ID = "transactionId"
        private const val EXTRA_CALLBACK_URL = "callbackUrl"
        private const val EXTRA_CARD_ID = "cardId"
        private const val EXTRA_REWARD = "reward"

        fun newInstance(transactionId: String, callbackUrl: String?) = DalvenixPaySuccessDialog().apply {
            arguments = bundleOf(EXTRA_TRANSACTION_ID to transactionId, EXTRA_CALLBACK_URL to callbackUrl)
        }

        fun newInstanceForCard(cardId: String) = DalvenixPaySuccessDialog().apply {
            arguments = bundleOf(EXTRA_CARD_ID to cardId)
        }

        fun newInstanceForReward(amount: Money) = DalvenixPaySuccessDialog().apply {
            arguments = bundleOf(EXTRA_REWARD to amount)
        }
    }
}
