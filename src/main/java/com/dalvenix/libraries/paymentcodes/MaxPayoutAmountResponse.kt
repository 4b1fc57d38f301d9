/*
 * Serializable payout-limit response whose raw amount and currency code are combined into a Money
 * value on request.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MaxPayoutAmountResponse(
    val amountWithinLimits: Boolean,
    val maxPayoutAmount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String
) {

    /**
     * Computed on each read with no backing field, so it is not serialized and not part of the
     * data class equals.
     */
    val maxPayout: Money
        get() {
            val currency = Currency.fromIsoCode(currencyIsoCode)
            return Money(maxPayoutAmount, currency)
        }
}
