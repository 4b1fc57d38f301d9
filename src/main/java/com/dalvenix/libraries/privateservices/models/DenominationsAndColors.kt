/*
 * Bundles nullable color and denomination lists into one value that is both Parcelable and
 * kotlinx-serializable.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DenominationsAndColors(
    val colors: List<Color>?,
    val denominations: List<Denomination>?
) : Parcelable
