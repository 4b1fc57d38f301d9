/*
 * Handles results from activities launched by the transactions bottom sheet, with behavior chosen
 * by the mode fixed at construction. In mode 0, an OK result refreshes the sheet's list view
 * model. Result code 50 also refreshes it, then reopens the details screen through the sheet's
 * details launcher, passing along the string extra that came back. Any other mode reruns the
 * sheet's contacts-permission delegate.
 */
package com.dalvenix.features.transactions.list

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.dalvenix.libraries.actions.Actions

class TransactionsResultCallback(
    private val sheet: TransactionsBottomSheet,
    private val mode: Int
) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    sheet.listViewModel.refreshTransactions()
                } else if (result.resultCode == 50) {
                    sheet.listViewModel.refreshTransactions()
                    // If the returned intent or its extra is null, only the refresh happens and
                    // nothing is launched.
                    result.data?.getStringExtra("com.dalvenix.features.transactions.details.extra")?.let {
                        sheet.openDetailsLauncher.launch(
                            Actions.createIntent(
                                sheet.requireContext(),
                                "com.dalvenix.features.transactions.details.open"
                            )
                                .putExtra("com.dalvenix.features.transactions.details.extra", it)
                        )
                    }
                }
            }

            else -> {
                sheet.contactsPermissionDelegate.runWithPermission()
            }
        }
    }
}
