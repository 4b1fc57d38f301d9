/*
 * Callback that hides the transactions label and removes it from the layout when invoked.
 */
package com.dalvenix.features.sendmoney

import android.view.View
import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding

class HideTransactionsLabel(
    private val binding: ActivitySendMoneyBinding,
) : Function0<Unit> {

    override fun invoke() {
        binding.transactionsLabel.visibility = View.GONE
    }
}
