/*
 * Screen state for Abon top-up: the wallet data, whether the code is typed manually, a nullable
 * code and whether scanning is active.
 */
package com.dalvenix.features.topup.abon

import com.dalvenix.features.topup.WalletData

data class AbonUiState(val walletData: WalletData, val manualInput: Boolean, val code: String?, val isScanningActive: Boolean) {
    companion object;
}
