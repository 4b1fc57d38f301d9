/*
 * Holds a card delivery address whose parts may each be null.
 */
package com.dalvenix.libraries.ordercard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parceling and serialization code is generated from these four fields.
 */
@Parcelize
@Serializable
data class OrderedCardDeliveryInfo(
    val street: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
) : Parcelable
