package com.dalvenix.features.services.binance

/**
 * Which side of a Binance conversion the entered amount is on; value is the API's conversionType.
 */
enum class CurrencyConversionTypeEnum(val value: Int) {
    FIAT_TO_CRYPTO(1),
    CRYPTO_TO_FIAT(2)
}
