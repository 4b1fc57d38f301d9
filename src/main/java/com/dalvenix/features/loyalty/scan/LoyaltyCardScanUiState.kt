/*
 * Scan screen state holding a loyalty card type, which may be null.
 */
package com.dalvenix.features.loyalty.scan

import com.dalvenix.features.loyalty.LoyaltyCardType

data class LoyaltyCardScanUiState(
    val loyaltyCardType: LoyaltyCardType?,
)
