/*
 * Turns each DalvenixCardsUiEvent into one action on the activity. PIN and lock events show dialog
 * fragments, while change PIN and wallet success start activities. Adding to Google Pay runs the
 * wallet flow in a coroutine, and provisioning or attestation problems show dialogs.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.googlewallet.success.AddCardToGoogleWalletSuccessActivity
import com.dalvenix.libraries.cardactions.lockcard.LockCardFragment
import com.dalvenix.libraries.cardactions.pin.ChangeCardPinActivity
import com.dalvenix.libraries.cardactions.pin.PinCardFragment
import kotlinx.coroutines.launch

internal fun DalvenixCardsActivity.handleEvent(event: DalvenixCardsUiEvent) {
    when (event) {
        is DalvenixCardsUiEvent.OpenPinDialog -> {
            // The PIN and card id go in through newInstance. The tag lets the fragment manager
            // find the shown dialog by name.
            PinCardFragment.newInstance(
                pin = event.pin,
                cardId = event.cardId,
            ).show(supportFragmentManager, "PinCardFragment")
        }

        is DalvenixCardsUiEvent.ShowLockConfirmationDialog -> {
            // The card id goes into the fragment arguments under extraCardId, so it is kept if the
            // fragment is recreated.
            LockCardFragment().apply {
                arguments = bundleOf(
                    "extraCardId" to event.cardId,
                )
            }.show(supportFragmentManager, "LockCardFragment")
        }

        is DalvenixCardsUiEvent.OpenChangePin -> {
            // The activity is started for a result, so its outcome comes back to this activity
            // under the given request code. The trailing false goes to createIntent as-is.
            startActivityForResult(
                ChangeCardPinActivity.createIntent(
                    this,
                    event.cardId,
                    event.pin,
                    false,
                ),
                51914,
            )
        }

        is DalvenixCardsUiEvent.AddCardToGooglePay -> {
            // The wallet flow runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed before it finishes.
            lifecycleScope.launch {
                addCardToGoogleWallet(
                    googlePayCardInfo = event.googlePayCardInfo,
                    cardName = event.cardName,
                    last4Digits = event.cardLast4Digits,
                )
            }
        }

        is DalvenixCardsUiEvent.OpenGoogleWalletSuccess -> {
            // The card details go to the success screen as the cardDetails extra, so their type
            // has to be one that putExtra accepts.
            startActivity(
                Intent(this, AddCardToGoogleWalletSuccessActivity::class.java).apply {
                    putExtra(
                        "cardDetails",
                        event.cardDetails,
                    )
                },
            )
        }

        is DalvenixCardsUiEvent.ShowGooglePayProvisioningCancelDialog -> {
            // Only the cancel button does something: it starts provisioning again.
            showDialogWithDefaults(
                title = getString(R.string.dalvenix_cards_provisioning_cancel_title),
                message = getString(R.string.dalvenix_cards_provisioning_cancel_message),
                positiveButtonText = getString(R.string.dalvenix_cards_provisioning_cancel_confirm),
                negativeButtonText = getString(R.string.common_cancel),
                onPositiveClick = null,
                onNegativeClick = StartProvisioningAction(this),
            )
        }

        is DalvenixCardsUiEvent.ShowGooglePayProvisioningErrorDialog -> {
            // Provisioning errors and attestation errors both show an alert with only a title and
            // a message, and pass no callbacks.
            showAlertWithDefaults(
                title = getString(R.string.dalvenix_cards_provisioning_error_title),
                message = getString(R.string.dalvenix_cards_provisioning_error_message),
            )
        }

        is DalvenixCardsUiEvent.ShowGooglePayAttestationErrorDialog -> {
            showAlertWithDefaults(
                title = getString(R.string.dalvenix_cards_attestation_error_title),
                message = getString(R.string.dalvenix_cards_attestation_error_message),
            )
        }
    }
}
