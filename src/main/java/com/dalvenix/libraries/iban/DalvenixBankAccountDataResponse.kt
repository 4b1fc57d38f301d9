/*
 * Parsed bank account data in which every field is optional and is null when absent.
 */
package com.dalvenix.libraries.iban

import kotlinx.serialization.Serializable

@Serializable
class DalvenixBankAccountDataResponse(
    val iban: String? = null,
    var model: String? = null,
    var referenceNumber: String? = null,
)
