/*
 * Screen state for the IBAN top-up; complete is true only when iban, model, referenceNumber and
 * code are all non-empty.
 */
package com.dalvenix.features.topup.iban

import com.dalvenix.features.topup.WalletData

data class IbanUiState(
    val walletData: WalletData,
    val iban: String, val model: String, val referenceNumber: String, val code: String
) {
    val complete
        get() = iban.isNotEmpty() && model.isNotEmpty() && referenceNumber.isNotEmpty() && code.isNotEmpty()
}
