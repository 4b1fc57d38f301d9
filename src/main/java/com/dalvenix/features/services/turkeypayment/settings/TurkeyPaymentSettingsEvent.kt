/*
 * One-off actions the activity acts on: open the account sheet, with an optional account and
 * params, or start onboarding.
 */
package com.dalvenix.features.services.turkeypayment.settings

import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount

sealed interface TurkeyPaymentSettingsEvent {

    data class ShowTurkeyAccountDetailsBottomSheet(
        val partnerParams: String?,
        val turkeyPaymentAccount: TurkeyPaymentAccount?
    ) : TurkeyPaymentSettingsEvent

    /**
     * Carries no data; the activity fills in the onboarding screen itself.
     */
    data object ShowTurkeyPaymentOnboardingAnimation : TurkeyPaymentSettingsEvent
}
