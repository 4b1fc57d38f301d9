package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Request body shared by the Cash Pot endpoints. */
@Serializable
data class CashPotBody(
    @SerialName("partnerID") val partnerId: String? = null,
)
