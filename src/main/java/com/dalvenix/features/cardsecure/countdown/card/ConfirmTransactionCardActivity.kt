/*
 * Shows the confirmation screen for a card transaction and lets the user lock the card after
 * rejecting it. Cancel events open a rejected dialog whose secondary action asks the view model to
 * lock the card; when the view model then publishes that card's details, the activity opens the
 * card details screen with them and closes itself. The countdown starts from the transaction's own
 * expiry time, and the icon is resized and loaded with the card logo.
 */
package com.dalvenix.features.cardsecure.countdown.card

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cardsecure.CardSecureDialog
import com.dalvenix.features.cardsecure.CardSecureDialogState
import com.dalvenix.features.cardsecure.R
import com.dalvenix.features.cardsecure.TransactionInfo
import com.dalvenix.features.cardsecure.countdown.BaseConfirmTransactionActivity
import com.dalvenix.features.cardsecure.countdown.ConfirmTransactionViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ConfirmTransactionCardActivity : BaseConfirmTransactionActivity() {
    override val viewModel: ConfirmTransactionCardViewModel by viewModel()

    private val cardTransactionInfo: TransactionInfo.CardTransaction by lazy {
        transactionInfo as TransactionInfo.CardTransaction
    }

    /**
     * Returns the same Koin-provided card view model, so the base activity and this class share
     * one instance and its events.
     */
    override val confirmTransactionViewModel: ConfirmTransactionViewModel
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.cancelEvents.collectWhenStarted(this) {
            CardSecureDialog.newInstance(
                state = CardSecureDialogState.Rejected(R.string.rejected_message),
                primaryAction = { finish() },
                secondaryAction = {
                    // open card details
                    val cardId = cardTransactionInfo.cardId;
                    if (cardId != null) {
                        // Runs in the view model's scope because onLockCard suspends on a network
                        // call; nothing is started when the transaction carries no card id.
                        viewModel.viewModelScope.launch {
                            viewModel.onLockCard(cardId)
                        }
                    }
                }
            ).showSafely(supportFragmentManager)
        }

        viewModel.cardDetailsFlow.collectWhenStarted(this) { cardDetails ->
            Actions
                .createIntent(this, "com.dalvenix.features.carddetails.open")
                .putExtra("com.dalvenix.features.carddetails.extra", cardDetails)
                .let(::startActivity)
            // Finishing means that returning from the details screen does not show this
            // confirmation again.
            finish()
        }
        startTimer(cardTransactionInfo.expiryTimeSeconds)

        cardTransactionInfo.run {
            binding.icon.run {
                setImageResource(R.drawable.ic_generic_dialog_icon)
                layoutParams.height = imageHeight
                layoutParams.width = imageWidth
                // Assigning the params back to the view makes it apply the changed size.
                layoutParams = layoutParams

                clipToOutline = true

                Glide.with(this)
                    .load(cardTransactionInfo.cardLogoUrl)
                    .into(this)
            }
            binding.title.text = getString(R.string.card_transaction)

            binding.message.setText(
                getString(
                    R.string.card_confirm_transaction_message,
                    last4Digits?.let { "**** $it" }.orEmpty(),
                    merchantName,
                    Money(amount = amount, currencyIsoCode = currencyIsoCode).formattedAmount
                )
            )
        }
    }

    companion object {
        /**
         * Converted once, when the companion object is first initialised, rather than on every
         * screen.
         */
        private val imageHeight = 96.dpToPx
        private val imageWidth = 156.dpToPx
    }
}
