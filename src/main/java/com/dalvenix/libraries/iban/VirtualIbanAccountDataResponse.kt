/*
 * Serializable account data response; every field is nullable and defaults to null when absent.
 */
package com.dalvenix.libraries.iban

import kotlinx.serialization.Serializable

@Serializable
class VirtualIbanAccountDataResponse(
    val iban: String? = null,
    val bic: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val status: Int? = null
)
