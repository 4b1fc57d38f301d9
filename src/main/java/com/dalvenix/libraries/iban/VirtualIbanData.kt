/*
 * Serializable holder for a virtual IBAN, its BIC and the holder's name, all nullable.
 */
package com.dalvenix.libraries.iban

import kotlinx.serialization.Serializable

@Serializable
data class VirtualIbanData(
    val iban: String? = null,
    val bic: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)
