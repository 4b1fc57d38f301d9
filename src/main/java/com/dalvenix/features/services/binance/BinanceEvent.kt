/*
 * Navigation outcomes that BinanceViewModel emits; the exchange and terms events carry the
 * PrivateService they were decided for.
 */
package com.dalvenix.features.services.binance

import com.dalvenix.libraries.privateservices.models.PrivateService

sealed interface BinanceEvent {
    object OpenVerificationRequired : BinanceEvent
    object OpenVerificationPending : BinanceEvent
    class OpenBinanceExchange(val service: PrivateService) : BinanceEvent
    class OpenBinanceTerms(val service: PrivateService) : BinanceEvent
    object Close : BinanceEvent
}
