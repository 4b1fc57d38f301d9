/*
 * Parcelable preset amount and custom parameters; the amount may be null, and Parcelize generates
 * the parcel code.
 */
package com.dalvenix.features.services.shared.data

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
data class PredefinedServiceParameters(
    val amount: Double?,
    val customParameters: ArrayList<ServiceCustomParameters>
) : Parcelable
