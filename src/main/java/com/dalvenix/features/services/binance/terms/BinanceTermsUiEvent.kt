/*
 * Sealed UI event with one case carrying the PrivateService to open the exchange with.
 */
package com.dalvenix.features.services.binance.terms

import com.dalvenix.libraries.privateservices.models.PrivateService

sealed interface BinanceTermsUiEvent {

    data class OpenBinanceExchange(val service: PrivateService) : BinanceTermsUiEvent
}
