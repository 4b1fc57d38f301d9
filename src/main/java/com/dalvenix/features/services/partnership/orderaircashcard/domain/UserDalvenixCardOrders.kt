/*
 * Parcelable list of the user's card orders, with a flag telling whether the order limit is
 * reached.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserDalvenixCardOrders(
    val cardOrders: List<UserDalvenixCardOrder>,
    val cardOrderLimitReached: Boolean,
) : Parcelable
