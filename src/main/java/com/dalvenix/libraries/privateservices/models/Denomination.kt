/*
 * Models one denomination: a numeric value plus optional group, product, photo and EAN strings,
 * and it supports both kotlinx.serialization and Parcelable. writeToParcel writes the double first
 * and then the four strings. Creator reads them back in exactly that order, so any change to the
 * fields needs the same change in both methods.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Denomination (
    val value: Double,
    val groupName: String?,
    val productName: String?,
    val photoUrl: String?,
    val ean: String?
) : Parcelable {
    class Creator : Parcelable.Creator<Denomination> {
        override fun createFromParcel(parcel: Parcel): Denomination {
            return Denomination(
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Denomination?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Denomination> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        // writeString accepts null, so no presence marker is needed here, unlike for the nullable
        // fields of CouponInfo.
        parcel.writeString(groupName)
        parcel.writeString(productName)
        parcel.writeString(photoUrl)
        parcel.writeString(ean)
    }
}
