/*
 * Parcels an Int title alongside a description string, written as an int and then a string, and
 * read back by CREATOR in that order.
 */
package com.dalvenix.libraries.actions

import android.os.Parcel
import android.os.Parcelable

data class TitleAndDescriptionParameters(
    val title: Int,
    val description: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TitleAndDescriptionParameters> {
        override fun createFromParcel(parcel: Parcel): TitleAndDescriptionParameters {
            // A null description read from the parcel throws NullPointerException; the title int
            // has no null case.
            return TitleAndDescriptionParameters(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TitleAndDescriptionParameters?> {
            return arrayOfNulls(size)
        }
    }
}
