/*
 * Maps the checked radio button to a wallet transaction type, stores it on the sheet's list view
 * model, then reapplies filters so the list reflects the choice.
 */
package com.dalvenix.features.transactions.list

import android.widget.RadioGroup
import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.shared.WalletTransactionType

class WalletTypeChangeListener(private val sheet: TransactionsBottomSheet) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val transactionType =
            if (R.id.wallet_from_account == checkedId) {
                WalletTransactionType.FROM_ACCOUNT
            } else if (R.id.wallet_to_account == checkedId) {
                WalletTransactionType.TO_ACCOUNT
            } else {
                // Any other id falls back to ALL, including the -1 that RadioGroup passes when the
                // check is cleared.
                WalletTransactionType.ALL
            }
        val viewModel = sheet.listViewModel
        viewModel.transactionType = transactionType
        viewModel.applyFilters()
    }
}
