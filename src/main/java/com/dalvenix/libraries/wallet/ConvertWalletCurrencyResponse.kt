/*
 * Serializable reply to a conversion request, carrying only the resulting transaction ID.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ConvertWalletCurrencyResponse(
    val transactionID: String
)
