/*
 * Parcelable holder of three strings: writeToParcel writes them in a fixed order, and CREATOR
 * rebuilds the object through the private Parcel constructor, which reads them back in that order.
 */
package com.dalvenix.features.services.shared.data

import android.os.Parcel
import android.os.Parcelable

data class ServiceCustomParameters(
    val key: String,
    val value: String,
    val valueType: String,
) : Parcelable {

    /**
     * Each read is asserted non-null, so a null string at any of the three positions throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun describeContents(): Int = 0

    /**
     * The order here must match the reads in the Parcel constructor, or fields get swapped on
     * unparcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(value)
        out.writeString(valueType)
    }

    companion object CREATOR : Parcelable.Creator<ServiceCustomParameters> {
        override fun createFromParcel(parcel: Parcel): ServiceCustomParameters {
            return ServiceCustomParameters(parcel)
        }

        override fun newArray(size: Int): Array<ServiceCustomParameters?> {
            return arrayOfNulls(size)
        }
    }

}
