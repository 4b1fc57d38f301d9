/*
 * Snapshot of the partner screen state: an optional service and wallet status, the accounts, an
 * optional entered amount and the selected account index.
 */
package com.dalvenix.features.services.enc.list

import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.wallet.WalletStatus

data class EncPartnerUiState(
    val service: PrivateService?,
    val walletStatus: WalletStatus?,
    val accounts: List<EncAccount>,
    val amount: Double?,
    val selectedAccountIndex: Int
)
