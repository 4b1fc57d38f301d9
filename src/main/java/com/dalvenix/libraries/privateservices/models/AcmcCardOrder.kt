/*
 * Carries three optional strings that can be encoded with kotlinx.serialization or passed through
 * an Android Parcel. writeToParcel writes the fields in declaration order, and CREATOR reads them
 * back in that same order.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class AcmcCardOrder(
    val mainTitle: String? = null,
    val ctaTitle: String? = null,
    val ctaDescription: String? = null
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Parcel fields carry no names, so this write order must match the read order in
     * createFromParcel. Null values come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mainTitle)
        dest.writeString(ctaTitle)
        dest.writeString(ctaDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcmcCardOrder> = object : Parcelable.Creator<AcmcCardOrder> {
            override fun createFromParcel(parcel: Parcel): AcmcCardOrder {
                return AcmcCardOrder(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AcmcCardOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
