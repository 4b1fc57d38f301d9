package com.dalvenix.features.topup

import android.content.Context

/**
 * What the top-up screen's confirm button shows for the selected method: the wallet and amount
 * entered, whether the amount can be paid, whether the button is shown, and its text.
 */
abstract class TopUpButtonState {
    abstract val walletData: WalletData
    abstract val isActionable: Boolean
    open val enabled: Boolean get() = true
    abstract fun getButtonText(context: Context): String
}
