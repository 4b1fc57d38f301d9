/*
 * Serializable wrapper around a list of currency code strings.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ActiveCurrencies(
    var currencies: List<String>
)
