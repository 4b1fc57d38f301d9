/*
 * Serializable record of a first-payout prize: whether it is enabled, whether the partner payment
 * is the first, and its amount.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.Serializable

@Serializable
data class FirstPayoutPrizeInfo (
    val prizeEnabled: Boolean,
    val isFirstPartnerPayment: Boolean,
    val prizeAmount: Double
) {
    /**
     * Gives the same format the data class would generate.
     */
    override fun toString(): String {
        return "FirstPayoutPrizeInfo(prizeEnabled=$prizeEnabled, isFirstPartnerPayment=$isFirstPartnerPayment, prizeAmount=$prizeAmount)"
    }
}
