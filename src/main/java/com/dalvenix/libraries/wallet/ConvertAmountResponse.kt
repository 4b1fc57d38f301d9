/*
 * Serializable wrapper holding a single converted amount as a Double.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class ConvertAmountResponse (
    val amount: Double
)
