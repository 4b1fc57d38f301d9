/*
 * Holds the wallet data and fee info for this screen, and labels its button with a fixed string.
 */
package com.dalvenix.features.topup.dimoco

import android.content.Context
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.FeeInfo

internal data class DimocoUiState(
    override val walletData: WalletData,
    val feeInfo: FeeInfo.Dimoco
) : TopUpButtonState() {
    /**
     * A null amount counts as 0.0, so the button is actionable only for an amount above zero, such
     * as 0.01.
     */
    override val isActionable: Boolean = (walletData.amount ?: 0.0) > 0

    override fun getButtonText(context: Context): String = context.getString(R.string.topup_cta_ok)
}
