/*
 * Holds one verification country and its accepted documents, decoded from JSON and passed as a
 * Parcelable.
 */
package com.dalvenix.libraries.videoverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key restrictedCountry fills isRestricted.
 */
@Parcelize
@Serializable
data class VerificationOptionCountry(
    val countryCode: String,
    val name: String,
    val documents: List<VerificationOptionDocument>,
    @SerialName("restrictedCountry") val isRestricted: Boolean
) : Parcelable
