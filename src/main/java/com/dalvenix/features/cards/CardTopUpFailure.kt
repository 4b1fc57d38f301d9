/*
 * Parcelable error with a code and message, marshalled by hand through the CREATOR companion.
 */
package com.dalvenix.features.cards

import android.os.Parcel
import android.os.Parcelable

data class CardTopUpFailure(
    val code : Int,
    val message : String
) : Parcelable{

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(code)
        out.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardTopUpFailure> {
        override fun createFromParcel(parcel: Parcel): CardTopUpFailure {
            // The !! throws if the parcel holds a null string here.
            return CardTopUpFailure(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CardTopUpFailure?> {
            return arrayOfNulls(size)
        }
    }
}
