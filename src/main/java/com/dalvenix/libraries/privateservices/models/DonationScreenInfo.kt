/*
 * Carries a donation screen's nullable logo URL, required detail lines and confirmation text as
 * one Parcelable, serializable value.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class DonationScreenInfo(
    val logoUrl: String?,
    val donationDetails: List<String>,
    val donationConfirmationText: String
) : Parcelable
