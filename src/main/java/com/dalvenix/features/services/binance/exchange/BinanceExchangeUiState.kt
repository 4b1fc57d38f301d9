/*
 * Screen state: a currency pair plus a nullable rate, amounts, conversion type and messages.
 */
package com.dalvenix.features.services.binance.exchange

import com.dalvenix.features.services.binance.CurrencyConversionTypeEnum

data class BinanceExchangeUiState(
    val currencyFrom: String,
    val currencyTo: String,
    val exchangeRate: Double?,
    val amountFrom: Double?,
    val amountTo: Double?,
    val conversionType: CurrencyConversionTypeEnum?,
    val infoMessage: String?,
    val errorMessage: String?,
) {
    /**
     * Empty, so it only gives extension functions a receiver on the type name.
     */
    companion object
}
