/*
 * Serializable wallet status payload holding the active currencies, a total in the default
 * currency, and that currency's ISO code.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WalletStatusApiModel(
    val activeCurrencies: List<ActiveCurrency>,
    val totalAmountInDefaultCurrency: Double,
    @SerialName("defaultCurrencyISOCode")
    val defaultCurrencyIsoCode: String,
    @SerialName("transactionAuthID")
    val cardSecureTransactionID: String? = null
)
