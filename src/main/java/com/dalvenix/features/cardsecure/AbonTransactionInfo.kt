/*
 * Serializable amount, ISO currency code, partner name and serial number of a transaction.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.Serializable

@Serializable
data class AbonTransactionInfo(
    val amount: Double,
    val currencyIsoCode: String,
    val partnerName: String,
    val serialNumber: String
)
