/*
 * Serializable text details of a location; all four fields are required, non-null strings.
 */
package com.dalvenix.features.map.data

import kotlinx.serialization.Serializable

@Serializable
data class DalvenixLocationDetails(
    val postCodeAndCity: String,
    val workingHours: String,
    val addressLine: String,
    val partnerName: String
)
