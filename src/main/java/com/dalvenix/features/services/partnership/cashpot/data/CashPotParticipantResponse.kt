/*
 * Kotlinx-serialization model for one cash pot participant, whose text fields may be null.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CashPotParticipantResponse(
    @SerialName("userID") val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val maskedPhoneNumber: String?,
    @SerialName("city") val cityName: String?,
    val isWinner: Boolean,
)
