/*
 * Holds the details shown on a card as serializable, Parcelable fields, with the expiry date
 * stored as an Int.
 */
package com.dalvenix.libraries.ordercard

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class InfoOnCard(
    val nameOnCard: String,
    val bin: String,
    val last4Digits: String,
    val expiryDate: Int
) : Parcelable
