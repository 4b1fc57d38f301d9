/*
 * Describes a zone with a name, its values and three hex colour strings; in serialized form the
 * colour fields use the keys color, unselectedColor and textColor.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Zone(
    val name: String,
    val values: List<Value>,
    @SerialName("color") val selectedColourHex: String,
    @SerialName("unselectedColor") val unselectedColourHex: String,
    @SerialName("textColor") val textColorHex: String
) : Parcelable
