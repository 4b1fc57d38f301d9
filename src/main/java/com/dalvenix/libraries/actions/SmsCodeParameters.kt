/*
 * Parcels a phone number together with the name of the screen it came from; writeToParcel and
 * createFromParcel handle the two strings in the same order.
 */
package com.dalvenix.libraries.actions

import android.os.Parcel
import android.os.Parcelable

data class SmsCodeParameters(
    val phoneNumber: String,
    val previousScreenName: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(previousScreenName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SmsCodeParameters> {
        override fun createFromParcel(parcel: Parcel): SmsCodeParameters {
            // Both strings are required, so reading a null for either throws NullPointerException.
            return SmsCodeParameters(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SmsCodeParameters?> {
            return arrayOfNulls(size)
        }
    }
}
