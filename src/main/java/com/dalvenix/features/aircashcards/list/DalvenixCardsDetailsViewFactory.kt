/*
 * Picks the screen for a card action from the user's verification status. The choices are a video
 * verification dialog, a pending dialog, the card activation bottom sheet, a direct confirmation
 * callback or a generic error alert. onCardResponse is handed to the activation sheet, and
 * onCardConfirmed is called directly.
 */
package com.dalvenix.features.aircashcards.list

import androidx.core.os.bundleOf
import com.dalvenix.features.aircashcards.activation.ActivateCardBottomSheet
import com.dalvenix.features.aircashcards.activation.VerificationPendingDialog
import com.dalvenix.features.aircashcards.activation.VideoVerificationDialog
import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.features.aircashcards.R
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.user.PersonalInfoStatus

object DalvenixCardsDetailsViewFactory {
    @JvmStatic
    fun showCardFlow(
        activity: BaseActivity,
        status: PersonalInfoStatus,
        onCardResponse: (response: CardResponse, isConfirmed: Boolean) -> Unit,
        onCardConfirmed: (cardId: String) -> Unit,
        cardId: String?,
        cardReceived: Boolean
    ) {
        // Statuses that need a new or repeated verification open the video verification dialog.
        // Statuses still under review open the pending dialog.
        if (status is PersonalInfoStatus.NotVerified ||
            status is PersonalInfoStatus.VerificationRejected ||
            status is PersonalInfoStatus.RenewVerification
        ) {
            VideoVerificationDialog().showSafely(activity.supportFragmentManager)
        } else if (status is PersonalInfoStatus.ManualVerificationInProgress ||
            status is PersonalInfoStatus.VerificationInProgress
        ) {
            VerificationPendingDialog().showSafely(activity.supportFragmentManager)
        } else if (status is PersonalInfoStatus.Verified) {
            if (cardReceived) {
                // A null cardId reaches the callback as an empty string.
                onCardConfirmed(cardId.orEmpty())
            } else {
                ActivateCardBottomSheet().apply {
                    arguments = bundleOf("extraCardId" to cardId)
                    this.onCardResponse = onCardResponse
                }.also {
                    val tag = "ActivateCardBottomSheet"
                    val fragmentManager = activity.supportFragmentManager
                    // Skips show when a fragment with this tag is already present, so a repeated
                    // tap does not stack a second sheet.
                    if (fragmentManager.findFragmentByTag(tag) == null)
                        it.show(fragmentManager, tag)
                }
            }
        } else {
            // Any status not matched above, including subtypes not listed, ends in a generic
            // try-again alert.
            activity.showAlertWithDefaults(activity.getString(R.string.dalvenix_error_try_again_later))
        }
    }
}
