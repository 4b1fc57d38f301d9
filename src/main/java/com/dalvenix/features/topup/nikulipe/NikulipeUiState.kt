/*
 * Screen state wrapping wallet data, which decides whether the buy button can be used.
 */
package com.dalvenix.features.topup.nikulipe

import android.content.Context
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.libraries.core.extensions.isInRange

data class NikulipeUiState(
    override val walletData: WalletData,
) : TopUpButtonState() {

    /**
     * With no wallet selected the button stays actionable; otherwise the amount must lie within
     * the wallet's minimum and maximum and be a multiple of its precision.
     */
    override val isActionable: Boolean get() {
        val amount = walletData.amount
        return walletData.wallet?.let { wallet ->
            amount.isInRange(wallet.minAmount, wallet.maxAmount) && wallet.isMultipleOfPrecision(amount)
        } ?: true
    }

    override fun getButtonText(context: Context): String = context.getString(R.string.buy)
}
