/*
 * Immutable snapshot of the gaming partner screen. The logo, amount and cash pot call-to-action
 * may be null, while the wallet status, first-time flag and pay-button flag always have values.
 */
package com.dalvenix.features.services.gamingpartner

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotDepositCtaInfo
import com.dalvenix.libraries.wallet.WalletStatus

data class GamingPartnerUiState(
    val logoUrl: String?,
    val walletStatus: WalletStatus,
    val amount: Double?,
    val isFirstTime: Boolean,
    val isPayButtonEnabled: Boolean,
    val cashPotDepositCtaInfo: CashPotDepositCtaInfo?,
)
