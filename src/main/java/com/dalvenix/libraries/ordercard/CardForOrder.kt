/*
 * A card type that can be ordered, passable in a Bundle and read from JSON where the keys
 * cardTypeRowID and termsAndConditions map to renamed fields.
 */
package com.dalvenix.libraries.ordercard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CardForOrder(
    @SerialName("cardTypeRowID")
    val cardTypeRowId: String,
    val cardDesignUrl: String,
    @SerialName("termsAndConditions")
    val termsAndConditionsUrl: String
) : Parcelable
