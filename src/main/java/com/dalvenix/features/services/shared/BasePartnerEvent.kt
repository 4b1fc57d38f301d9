/*
 * Models one-off events that a partner service screen can emit, each carrying what its dialog or
 * prompt needs; because the type is sealed, a when over these events can be exhaustive.
 */
package com.dalvenix.features.services.shared

import com.dalvenix.features.services.shared.data.PartnerErrorResponse
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee

sealed interface BasePartnerEvent {

    data class ShowConfirmationDialog(
        val money: Money,
        val fee: Fee,
        val title: String?,
        val message: String?
    ) : BasePartnerEvent

    /**
     * Carries a resource id rather than text, so the receiver resolves the message itself.
     */
    class ShowVerifyProfileDialog(val resId: Int) : BasePartnerEvent

    class ShowWalletBalance(val amount: Double, val currencyIsoCode: String) : BasePartnerEvent

    data object ShowInsufficientBalanceDialog : BasePartnerEvent

    data class ShowFavoriteOnboarding(val delayInMillis: Long) : BasePartnerEvent

    data class ShowPartnerErrorDialog(
        val partnerErrorResponse: PartnerErrorResponse
    ) : BasePartnerEvent

}
