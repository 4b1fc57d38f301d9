package com.dalvenix.libraries.actions

import androidx.fragment.app.FragmentActivity

/**
 * Both methods take the FragmentActivity the sheet is shown for; a card id shows that card's
 * transactions.
 */
interface TransactionsBottomSheetStarter {
    fun showTransactionsSheet(
        activity: FragmentActivity,
        cardId: String?,
        contactId: Long,
        phoneNumber: String,
    )

    fun showTransactionsSheetForContact(
        activity: FragmentActivity,
        cardId: String?
    )
}
