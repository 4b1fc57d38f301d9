/*
 * One-off screen events: a waiting amount to show, or an invite's outcome.
 */
package com.dalvenix.features.affiliate

import com.dalvenix.libraries.core.domain.Money

sealed interface AffiliateUiEvent {
    data class ShowWaitingAmount(val money: Money): AffiliateUiEvent
    data class InviteUser(val phoneNumber: String, val isSuccess: Boolean): AffiliateUiEvent
}
