/*
 * Carries one card's order details, decoded from JSON keys renamed by @SerialName and parcelable
 * for passing between Android components.
 */
package com.dalvenix.libraries.ordercard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only infoOnCard has a default, so JSON missing any other key fails to decode.
 */
@Parcelize
@Serializable
data class OrderCardDetails(
    @SerialName("cardID") val cardId: String,
    @SerialName("cardStatus") val cardStatusCode: Int,
    @SerialName("cardDeliveryStatus") val cardDeliveryStatusCode: Int,
    val cardDesignUrl: String,
    @SerialName("myCardDeliveryInfo")
    val orderedCardDeliveryInfo: OrderedCardDeliveryInfo,
    val infoOnCard: InfoOnCard? = null,
    val displayContactlessInfo: Boolean
) : Parcelable
