package com.dalvenix.features.transactions.list

import androidx.fragment.app.FragmentActivity
import com.dalvenix.libraries.actions.TransactionsBottomSheetStarter

/**
 * Opens TransactionsBottomSheet on the activity's supportFragmentManager under one fixed tag.
 */
class DefaultTransactionsBottomSheetStarter : TransactionsBottomSheetStarter {
    override fun showTransactionsSheet(
        activity: FragmentActivity,
        name: String?,
        contactId: Long,
        phoneNumber: String
    ) {
        TransactionsBottomSheet.newInstance(name, contactId, phoneNumber)
            .show(activity.supportFragmentManager, "TransactionsBottomSheet")
    }

    override fun showTransactionsSheetForContact(activity: FragmentActivity, name: String?) {
        // Only the name is known here, so contactId and phoneNumber are passed as null.
        TransactionsBottomSheet.newInstance(name, null, null)
            .show(activity.supportFragmentManager, "TransactionsBottomSheet")
    }
}
