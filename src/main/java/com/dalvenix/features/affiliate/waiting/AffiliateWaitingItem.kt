package com.dalvenix.features.affiliate.waiting

import com.dalvenix.libraries.affiliate.AffiliateUserUiModel

/**
 * One header object per section and one Contact row per affiliate user.
 */
internal sealed class AffiliateWaitingItem {
    data class Contact(val model: AffiliateUserUiModel) : AffiliateWaitingItem()
    object RegisteredHeader : AffiliateWaitingItem()
    object InvitedHeader : AffiliateWaitingItem()
}
