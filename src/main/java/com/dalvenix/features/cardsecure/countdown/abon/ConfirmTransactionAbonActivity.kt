/*
 * Shows the confirmation screen for an abon transaction on top of the base countdown activity,
 * starting its timer from a fixed value and filling the shared icon, title and message views from
 * the abon transaction info. A cancel event from the base view model is answered with a rejected
 * dialog that has no message and whose only action closes the screen.
 */
package com.dalvenix.features.cardsecure.countdown.abon

import android.os.Bundle
import com.dalvenix.features.cardsecure.CardSecureDialog
import com.dalvenix.features.cardsecure.CardSecureDialogState
import com.dalvenix.features.cardsecure.R
import com.dalvenix.features.cardsecure.TransactionInfo
import com.dalvenix.features.cardsecure.countdown.BaseConfirmTransactionActivity
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted

internal class ConfirmTransactionAbonActivity : BaseConfirmTransactionActivity() {

    /**
     * The cast throws if the base activity's transaction info is another subtype, and lazy defers
     * it until the first read, which happens in onCreate after super.
     */
    private val abonTransactionInfo: TransactionInfo.AbonTransaction by lazy {
        transactionInfo as TransactionInfo.AbonTransaction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        confirmTransactionViewModel.cancelEvents.collectWhenStarted(this) {
            CardSecureDialog.newInstance(
                state = CardSecureDialogState.Rejected(null),
                primaryAction = { finish() },
            ).showSafely(supportFragmentManager)
        }

        startTimer(INITIAL_ABON_COUNTER)

        abonTransactionInfo.run {
            // Without a currency code no Money is built, so the amount part of the message is left
            // empty.
            val money = currencyIsoCode?.let { isoCode ->
                Money(amount = amount, currencyIsoCode = isoCode)
            }

            binding.icon.setImageResource(R.drawable.ic_generic_dialog_icon)

            binding.title.text = getString(R.string.abon_transaction)

            binding.message.setText(
                getString(
                    R.string.abon_confirm_transaction_message,
                    serialNumber,
                    partnerName,
                    money?.formattedAmount.orEmpty()
                )
            )
        }
    }

    companion object {
        private const val INITIAL_ABON_COUNTER = 300
    }
}
