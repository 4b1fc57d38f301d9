/*
 * Opens the transactions bottom sheet through the activity's support fragment manager under a
 * fixed tag. Both methods build the sheet with TransactionsBottomSheet.newInstance; the contact
 * variant passes only the card id.
 */
package com.dalvenix.features.transactions.list

import androidx.fragment.app.FragmentActivity
import com.dalvenix.libraries.actions.TransactionsBottomSheetStarter

class DefaultTransactionsBottomSheetStarter : TransactionsBottomSheetStarter {
    override fun showTransactionsSheet(
        activity: FragmentActivity,
        cardId: String?,
        contactId: Long,
        phoneNumber: String
    ) {
        // The tag is the name under which the fragment manager stores this sheet.
        TransactionsBottomSheet.newInstance(cardId, contactId, phoneNumber)
            .show(activity.supportFragmentManager, "TransactionsBottomSheet")
    }

    override fun showTransactionsSheetForContact(activity: FragmentActivity, cardId: String?) {
        // Only the card is known here, so contactId and phoneNumber are passed as null.
        TransactionsBottomSheet.newInstance(cardId, null, null)
            .show(activity.supportFragmentManager, "TransactionsBottomSheet")
    }
}
