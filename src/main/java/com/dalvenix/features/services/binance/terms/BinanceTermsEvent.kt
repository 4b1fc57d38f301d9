/*
 * One-shot navigation events from the terms view model, handled in the activity by opening the
 * exchange screen.
 */
package com.dalvenix.features.services.binance.terms

import com.dalvenix.libraries.privateservices.models.PrivateService

sealed interface BinanceTermsEvent {
    data class OpenBinanceExchange(val service: PrivateService) : BinanceTermsEvent
}
