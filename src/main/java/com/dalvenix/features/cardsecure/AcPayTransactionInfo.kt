/*
 * Serializable amount, ISO currency code and phone number of a transaction.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.Serializable

@Serializable
data class AcPayTransactionInfo(
    val amount: Double,
    val currencyIsoCode: String,
    val phoneNumber: String
)
