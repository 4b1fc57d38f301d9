/*
 * Holds one transaction entry decoded from JSON keys such as transactionID and dateTimeUTC,
 * exposing its UTC timestamp in the device's default zone and its numeric type code as a
 * TransactionType.
 */
package com.dalvenix.features.transactions.shared

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class TransactionListModel(
    @SerialName("transactionID") val id: String,
    val amount: Double,
    @SerialName("currencyISOCode") val currencyIsoCode: String,
    @Serializable(with = IsoZonedDateTimeSerializer::class)
    @SerialName("dateTimeUTC") val dateTime: ZonedDateTime,
    val phoneNumber: String?,
    val description: String?,
    @SerialName("type") val typeCode: Int,
) {
    /**
     * Computed once at construction and skipped by serialization, so later changes to the system
     * zone are not reflected.
     */
    @Transient
    val dateTimeSystemDefaultZone: ZonedDateTime = dateTime.withZoneSameInstant(ZoneId.systemDefault())

    /**
     * Looked up from typeCode on every read rather than stored.
     */
    val type: TransactionType
        get() = TransactionType.fromCode(typeCode)
}
