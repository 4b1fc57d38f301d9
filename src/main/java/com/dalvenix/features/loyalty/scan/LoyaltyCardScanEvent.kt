/*
 * A closed set of scan flow events, so a when over them can be exhaustive; two events carry the
 * card they concern.
 */
package com.dalvenix.features.loyalty.scan

import com.dalvenix.features.loyalty.MyLoyaltyCard

sealed interface LoyaltyCardScanEvent {
    object ShowCardLoader : LoyaltyCardScanEvent
    object HideCardLoader : LoyaltyCardScanEvent
    data class ShowCardPreview(val loyaltyCard: MyLoyaltyCard) : LoyaltyCardScanEvent
    data class CardAddedSuccessfully(val loyaltyCard: MyLoyaltyCard) : LoyaltyCardScanEvent
    object PermissionResultReceived : LoyaltyCardScanEvent
}
