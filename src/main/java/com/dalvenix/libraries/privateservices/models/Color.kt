/*
 * Holds four nullable strings that can be encoded with kotlinx.serialization or passed through an
 * Android Parcel. writeToParcel and CREATOR must agree on field order, because Parcel reads are
 * positional.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Color(
        val selectedColor: String?,
        val selectedTextColor: String?,
        val unselectedColor: String?,
        val unselectedTextColor: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * All four fields have the same type, so an order mismatch with createFromParcel would
     * silently swap values instead of failing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedColor)
        dest.writeString(selectedTextColor)
        dest.writeString(unselectedColor)
        dest.writeString(unselectedTextColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Color> = object : Parcelable.Creator<Color> {
            override fun createFromParcel(parcel: Parcel): Color {
                return Color(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Color?> {
                return arrayOfNulls(size)
            }
        }
    }
}
