/*
 * Decodes a payment request from JSON, renaming keys through SerialName and parsing validUntilUTC
 * as an ISO zoned date-time, then builds Money values from the raw numbers and the shared currency
 * code.
 */
package com.dalvenix.features.services.inapppay

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without transactionID or currencyISOCode, since neither has a default.
 */
@Serializable
class InAppPaymentInfo(
    val transactionID: String,
    val partnerName: String?              = null,
    @SerialName("amount") val amountValue: Double = 0.0,
    val currencyISOCode: String,
    val description: String?              = null,
    @Serializable(with = IsoZonedDateTimeSerializer::class)
    @SerialName("validUntilUTC") val validUntil: ZonedDateTime? = null,
    val validUntilInSeconds: Long         = 0,
    @SerialName("fee") val feeValue: Double       = 0.0,
    val confirmationDisclaimer: String?   = null,
    @SerialName("declineURL") val declineUrl: String?          = null
    ) {
    /**
     * Not serialized: built from amountValue and currencyISOCode at construction.
     */
    @kotlinx.serialization.Transient
    val amount = Money(amountValue, currencyISOCode)

    /**
     * Shares the amount's currency, so feeValue 1.5 with "EUR" gives Money(1.5, "EUR").
     */
    @kotlinx.serialization.Transient
    val fee = Money(feeValue, currencyISOCode)
}
