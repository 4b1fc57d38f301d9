/*
 * A parcelable pair of a string resource ID for the title and an optional message.
 */
package com.dalvenix.features.services.coupons.info

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CouponInfoTab(
    @StringRes val title: Int,
    val message: String?
) : Parcelable
