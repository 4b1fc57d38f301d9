/*
 * Set-PIN result: a numeric personal-info status plus an optional country code and name.
 */
package com.dalvenix.features.recoveraccount.shared

import kotlinx.serialization.Serializable

@Serializable
data class SetPinResponse(
    val personalInfoStatus: Int,
    val countryCode: String?,
    val countryName: String?
)
