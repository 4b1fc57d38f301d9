/*
 * Parcelable holder of a delivery address, city and zip code for Android bundles.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderDeliveryInfo(
    val address: String,
    val city: String,
    val zipCode: String,
) : Parcelable
