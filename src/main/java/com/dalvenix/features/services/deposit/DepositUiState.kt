/*
 * Immutable deposit screen state in which every field is nullable.
 */
package com.dalvenix.features.services.deposit

import com.dalvenix.libraries.wallet.WalletStatus

data class DepositUiState(
    val logoUrl: String?,
    val walletStatus: WalletStatus?,
    val amount: Double?,
)
