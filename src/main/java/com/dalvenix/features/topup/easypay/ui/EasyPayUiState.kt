/*
 * Holds the EasyPay top-up screen's wallet data and decides whether its continue button can be
 * used.
 */
package com.dalvenix.features.topup.easypay.ui

import android.content.Context
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.libraries.core.extensions.isInRange

data class EasyPayUiState(
    override val walletData: WalletData
) : TopUpButtonState() {

    override fun getButtonText(context: Context): String = context.getString(R.string.lbl_continue)

    /**
     * With no wallet selected this is true; otherwise the amount must lie within the wallet's
     * minimum and maximum and be a multiple of its precision.
     */
    override val isActionable: Boolean
        get() = walletData.wallet?.let { wallet ->
            val amount = walletData.amount
            amount.isInRange(wallet.minAmount, wallet.maxAmount) && wallet.isMultipleOfPrecision(amount)
        } ?: true
}
