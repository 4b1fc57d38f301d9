/*
 * Holds a city's company ID and name for passing through a Parcel, which stores company ID first
 * and then name.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable

data class ParkingCityUi(
        val companyId: String,
        val name: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) = with(dest) {
        writeString(companyId)
        writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ParkingCityUi> {
        override fun newArray(size: Int): Array<ParkingCityUi?> =
                arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): ParkingCityUi = with(parcel) {
            // Named arguments keep the read order matching the write order, and a null string
            // throws.
            ParkingCityUi(companyId = readString()!!, name = readString()!!)
        }
    }
}
