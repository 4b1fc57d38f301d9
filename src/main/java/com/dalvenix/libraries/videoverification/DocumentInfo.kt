/*
 * Holds the fields read from an identity document as strings, each nullable so a missing value
 * stays null; kotlinx serialization encodes and decodes it.
 */
package com.dalvenix.libraries.videoverification

import kotlinx.serialization.Serializable

@Serializable
data class DocumentInfo(
    val firstName: String?,
    val lastName: String?,
    val personalIdentificationNumber: String?,
    val documentNumber: String?,
    val sex: String?,
    val dateOfBirth: String?,
    val address: String?,
    val citizenship: String?,
    val issuingAuthority: String?,
    val dateOfIssue: String?,
    val dateOfExpiry: String?
)
