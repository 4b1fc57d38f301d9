package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import androidx.annotation.StringRes
import com.dalvenix.libraries.privateservices.R
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A parking ticket of a zone: article [id], [quantity] of [value] time in [unit] (a code such as "m" or "h"),
 * for [price].
 */
@Serializable
@Parcelize
data class Value(
    val id: String,
    val quantity: Int,
    val value: Double,
    val unit: String,
    val price: Double
) : Parcelable {

    enum class Unit(@StringRes val res: Int) {
        MIN(R.string.parking_duration_minutes),
        HOUR(R.string.parking_duration_hours),
        DAY(R.string.parking_duration_days),
        WEEK(R.string.parking_duration_weeks),
        MONTH(R.string.parking_duration_months),
        YEAR(R.string.parking_duration_years)
    }
}
