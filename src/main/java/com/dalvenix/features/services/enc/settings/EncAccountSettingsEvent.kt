/*
 * One-off events for the Enc account settings screen: a data-less onboarding animation, or a
 * details sheet with nullable partner parameters and account.
 */
package com.dalvenix.features.services.enc.settings

import com.dalvenix.features.services.enc.model.EncAccount

sealed interface EncAccountSettingsEvent {
    data object ShowEncOnboardingAnimation : EncAccountSettingsEvent
    data class ShowEncDetailsBottomSheet(
        val partnerParams: String?,
        val encAccount: EncAccount?
    ) : EncAccountSettingsEvent
}
