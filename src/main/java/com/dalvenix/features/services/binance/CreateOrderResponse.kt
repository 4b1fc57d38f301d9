package com.dalvenix.features.services.binance

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Binance order creation response. */
@Serializable
data class CreateOrderResponse(
    val universalUrl: String?,
    @SerialName("transactionRowID") val transactionRowId: String?
)
