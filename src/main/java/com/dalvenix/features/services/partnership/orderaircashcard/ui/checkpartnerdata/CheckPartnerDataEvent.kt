/*
 * Events the view model sends to the check-partner-data screen: one fills the parameter selector,
 * and the other opens the confirmation screen.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata

import com.dalvenix.features.services.gamingpartner.PaymentParameter
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserPartnerParameterInfo
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserProfileInfo

sealed interface CheckPartnerDataEvent {
    data class SetupPaymentParameters(
        val paymentParameters: List<PaymentParameter>,
        val preselectedPaymentParameter: PaymentParameter
    ) : CheckPartnerDataEvent

    /**
     * If userPartnerInfo is null, the activity skips navigation entirely.
     */
    data class OpenConfirmPartnerDataScreen(
        val userPartnerInfo: UserPartnerParameterInfo?,
        val userProfileInfo: UserProfileInfo
    ) : CheckPartnerDataEvent
}
