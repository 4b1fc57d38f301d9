/*
 * Serializable record of an optional IBAN, model and reference number.
 */
package com.dalvenix.libraries.iban

import kotlinx.serialization.Serializable

@Serializable
data class FallbackIbanData(
    val iban: String? = null,
    val model: String? = null,
    val referenceNumber: String? = null
)
