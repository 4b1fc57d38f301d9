package com.dalvenix.features.services.partnership.orderaircashcard.domain

import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * One card the user ordered through a partner: when, where to, and whether it was sent.
 */
@Parcelize
data class UserDalvenixCardOrder(
    val orderedDate: ZonedDateTime,
    val countryCode: String,
    val address: String,
    val city: String,
    val zipCode: String,
    val status: UserCardOrderStatus,
) : Parcelable {
    enum class UserCardOrderStatus { ORDERED, SENT }
}
