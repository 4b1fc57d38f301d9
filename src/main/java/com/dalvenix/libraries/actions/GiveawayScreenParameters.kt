/*
 * Passes the four text fields of a giveaway screen through a Parcel as four strings in a fixed
 * order.
 */
package com.dalvenix.libraries.actions

import android.os.Parcel
import android.os.Parcelable

data class GiveawayScreenParameters(
    val partnerId: String,
    val title: String,
    val subtitle: String,
    val body: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order partnerId, title, subtitle, body must match createFromParcel exactly, since Parcel
     * fields carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(partnerId)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(body)
    }

    companion object CREATOR : Parcelable.Creator<GiveawayScreenParameters> {
        /**
         * Each !! throws NullPointerException if a read string is null, such as from a parcel
         * written in a different order.
         */
        override fun createFromParcel(parcel: Parcel): GiveawayScreenParameters {
            return GiveawayScreenParameters(
                partnerId = parcel.readString()!!,
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                body = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GiveawayScreenParameters?> {
            return arrayOfNulls(size)
        }
    }
}
