/*
 * Shows the confirmation screen for a cash deposit. After the base setup it answers cancel events
 * with a rejected dialog whose callback finishes the activity. It then starts the countdown from
 * the transaction's expiry seconds and fills the view binding with a completion text, an icon and
 * a details line built from the partner and the formatted amount.
 */
package com.dalvenix.features.cardsecure.countdown.cash

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dalvenix.features.cardsecure.CardSecureDialog
import com.dalvenix.features.cardsecure.CardSecureDialogState
import com.dalvenix.features.cardsecure.R
import com.dalvenix.features.cardsecure.TransactionInfo
import com.dalvenix.features.cardsecure.countdown.BaseConfirmTransactionActivity
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted

/**
 * Activity for confirming a cash deposit transaction
 */
internal class ConfirmTransactionCashDepositActivity : BaseConfirmTransactionActivity() {

    /**
     * The cast runs on first access, inside onCreate after super; a transactionInfo of any other
     * subtype throws ClassCastException there.
     */
    private val cashTransactionInfo by lazy {
        transactionInfo as TransactionInfo.CashDepositTransaction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        confirmTransactionViewModel.cancelEvents.collectWhenStarted(this) {
            // Each cancel event shows a Rejected dialog with no extra detail, and the callback it
            // is given closes this activity.
            CardSecureDialog.newInstance(
                CardSecureDialogState.Rejected(null),
                {
                    finish()
                }
            ).showSafely(supportFragmentManager)
        }

        // Start the countdown
        cashTransactionInfo.run {
            startTimer(expiryTimeSeconds)

            // Fall back to zero when the amount or the ISO code is missing
            val money = when {
                // Both values must be present: an amount with a null ISO code still gives
                // Money.ZERO.
                amount != null && currencyIsoCode != null -> Money(
                    amount,
                    currencyIsoCode
                )
                else -> Money.ZERO
            }

            binding.apply {
                tvConfirmTextTwo.text = getString(R.string.caf_tx_to_complete)
                ivWaitingForMerchantCommand.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ConfirmTransactionCashDepositActivity,
                        R.drawable.ic_blue_bookmark
                    )
                )
                tvTransactionDetails.text = getString(
                    R.string.caf_tx_cash_deposit_info,
                    cashTransactionInfo.partner,
                    money.formattedAmount
                )
            }
        }
    }
}
