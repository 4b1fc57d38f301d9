/*
 * Lets a successful top-up result travel through an Android Parcel: writeToParcel writes the id
 * and then the blocked flag as an int, and CREATOR rebuilds the object by reading them back in
 * that same order.
 */
package com.dalvenix.features.cards

import android.os.Parcel
import android.os.Parcelable

/**
 * Outcome of a successful card top-up, carrying the transaction id and
 * whether the user was blocked.
 */
data class CardTopUpSuccess(
    val transactionId: String,
    val userBlocked: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(transactionId)
        out.writeInt(if (userBlocked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardTopUpSuccess> {
            // Reads must mirror the write order; a null id string fails here with a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = CardTopUpSuccess(
                transactionId = parcel.readString()!!,
                userBlocked = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CardTopUpSuccess?> = arrayOfNulls(size)
        }
    }
}
