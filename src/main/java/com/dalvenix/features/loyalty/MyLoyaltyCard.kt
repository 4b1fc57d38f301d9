/*
 * Data class for one saved loyalty card that can travel in Android bundles and be read from or
 * written to JSON.
 */
package com.dalvenix.features.loyalty

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In JSON, myCardId and colorHex use the keys myCardID and color; logoUrl, colorHex and codeType
 * may be null.
 */
@Parcelize
@Serializable
data class MyLoyaltyCard(
    @SerialName("myCardID")
    val myCardId: String,
    val name: String,
    val logoUrl: String?,
    @SerialName("color")
    val colorHex: String?,
    val code: String,
    val codeType: String?,
) : Parcelable
