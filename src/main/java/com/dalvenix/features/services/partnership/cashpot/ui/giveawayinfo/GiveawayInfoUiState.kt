/*
 * Holds what the giveaway screen renders: the cash-pot texts and an optional service, where null
 * selects the no-service icons.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotCtaInfo
import com.dalvenix.libraries.privateservices.models.PrivateService

data class GiveawayInfoUiState(
    val cashPotInfo: CashPotCtaInfo,
    val service: PrivateService?,
)
