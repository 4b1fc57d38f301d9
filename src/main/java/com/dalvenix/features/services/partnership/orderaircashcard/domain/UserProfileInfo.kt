/*
 * Carries a user's first name, last name, email and country name between Android components by
 * implementing Parcelable by hand: writeToParcel writes the four strings in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import android.os.Parcel
import android.os.Parcelable

data class UserProfileInfo(
    val firstName: String,
    val lastName: String,
    val email: String,
    val countryName: String
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(email)
        out.writeString(countryName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserProfileInfo> {
        /**
         * Reads must follow the order of writeToParcel exactly, and a null string read from the
         * parcel makes !! throw.
         */
        override fun createFromParcel(parcel: Parcel): UserProfileInfo {
            return UserProfileInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserProfileInfo?> {
            return arrayOfNulls(size)
        }
    }
}
