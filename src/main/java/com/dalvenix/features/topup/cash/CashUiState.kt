/*
 * Holds the cash top-up state and decides whether the action button can be used, based on the
 * amount, the selected wallet's limits and its precision.
 */
package com.dalvenix.features.topup.cash

import android.content.Context
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.libraries.core.extensions.isInRange

data class CashUiState(
    override val walletData: WalletData,
    val isOneTimeDigitCodeEnabled: Boolean
) : TopUpButtonState() {

    override fun getButtonText(context: Context): String {
        return context.getString(R.string.topup_action_button_default)
    }

    override val isActionable: Boolean get() {
        val amount = walletData.amount
        // With no wallet selected, the button stays actionable and no limits are checked.
        val wallet = walletData.wallet ?: return true

        return amount.isInRange(wallet.minAmount, wallet.maxAmount) &&
                wallet.isMultipleOfPrecision(amount)
    }

}
