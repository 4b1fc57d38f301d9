/*
 * Serializable model pairing a cash pot date with its list of winner participants.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class CashPotWinnersResponse(
    @Serializable(with = IsoZonedDateTimeSerializer::class)
    val cashPotDateUTC: ZonedDateTime,
    val winners: List<CashPotParticipantResponse>
)
