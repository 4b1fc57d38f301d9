package com.dalvenix.libraries.actions

import androidx.fragment.app.FragmentActivity

/**
 * Both methods take the FragmentActivity the sheet is shown for.
 */
interface TransactionsBottomSheetStarter {
    fun showTransactionsSheet(
        fragmentActivity: FragmentActivity,
        phoneNumber: String,
        id: Long,
        buttonText: String,
    )

    fun showTransactionsSheetForContact(
        fragmentActivity: FragmentActivity,
        contactPhoneNumber: String
    )
}
