/*
 * Kotlinx-serializable model carrying a single IBAN string, which may be null.
 */
package com.dalvenix.features.payout.iban

import kotlinx.serialization.Serializable

@Serializable
data class IbanResponse(val iban: String?)
