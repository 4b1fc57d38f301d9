/*
 * Parcels the arguments for a web view screen: url and title are required strings, and screenName
 * and bottomButtonText are optional. writeToParcel writes the four strings in declaration order
 * and createFromParcel reads them back in that same order, so reordering only one side mixes up
 * the fields.
 */
package com.dalvenix.libraries.actions

import android.os.Parcel
import android.os.Parcelable

data class WebViewArgs(
    val url: String,
    val title: String,
    val screenName: String?,
    val bottomButtonText: String?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(title)
        out.writeString(screenName)
        out.writeString(bottomButtonText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebViewArgs> {

        override fun createFromParcel(parcel: Parcel): WebViewArgs {
            // screenName and bottomButtonText may be null; url and title throw if null.
            return WebViewArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<WebViewArgs?> {
            return arrayOfNulls(size)
        }
    }
}
