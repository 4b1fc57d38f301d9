/*
 * Events sent to the gaming partner screen. Each payload is a data class, so events with equal
 * fields compare equal. A success dialog always has a transaction id, but its deposit info and
 * redirect may be null. Other events set up payment options or open the rules or winners screen
 * for a partner id.
 */
package com.dalvenix.features.services.gamingpartner

import com.dalvenix.features.services.partnership.cashpot.domain.CashPotSuccessDepositInfo
import com.dalvenix.features.services.shared.data.RedirectToPartnerSite

sealed class GamingPartnerEvent {
    data class ShowSuccessDialog(
        val successfulDepositInfo: CashPotSuccessDepositInfo?,
        val transactionId: String,
        val redirectToPartnerSite: RedirectToPartnerSite?,
    ) : GamingPartnerEvent()

    data class SetupPaymentParameters(
        val paymentParameters: List<PaymentParameter>,
        val preselectedPaymentParameter: PaymentParameter?
    ) : GamingPartnerEvent()

    data class OpenGameRulesScreen(
        val partnerId: String,
    ) : GamingPartnerEvent()

    data class OpenGameWinnersScreen(
        val partnerId: String,
    ) : GamingPartnerEvent()
}
