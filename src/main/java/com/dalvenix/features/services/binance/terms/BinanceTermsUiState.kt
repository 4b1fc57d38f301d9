/*
 * Screen state whose buttonEnabled flag drives the confirm button and is set from the terms
 * checkbox.
 */
package com.dalvenix.features.services.binance.terms

data class BinanceTermsUiState(val buttonEnabled: Boolean)
