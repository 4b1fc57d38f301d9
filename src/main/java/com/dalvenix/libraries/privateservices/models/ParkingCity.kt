/*
 * Describes a city with its zones as a value that kotlinx.serialization can encode, that can be
 * parceled, and that a dropdown shows by name alone, with no subtitle, image or button text. The
 * parcel holds name, company ID, zone count and then each zone, and createFromParcel reads them
 * back in that order, so the two methods must change together.
 */
package com.dalvenix.libraries.privateservices.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.dalvenix.libraries.core.ui.dropdown.DropdownItem
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.serialization.SerialName
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class ParkingCity(
        val name: String,
        @SerialName("companyID")
        val companyId: String,
        val zones: List<Zone>
) : Parcelable, DropdownItem {

    override fun getDropdownTitle(context: Context): String = name

    override fun getDropdownSubtitle(context: Context): SpannableString? = null

    override fun getDropdownImage(context: Context) = Image.Empty

    override fun getDropdownButtonText(context: Context): String? = null

    override fun describeContents() = 0

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeString(name)
        dest.writeString(companyId)
        // The count tells createFromParcel how many zones follow, and an empty list writes 0.
        dest.writeInt(zones.size)
        zones.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParkingCity> {
        override fun createFromParcel(parcel: Parcel): ParkingCity {
            // Throws if the parcel holds null here.
            val name = parcel.readString()!!
            val companyId = parcel.readString()!!
            val zones = parcel.readInt()
            val zonesList = mutableListOf<Zone>()
            repeat(zones) {
                zonesList.add(parcelableCreator<Zone>().createFromParcel(parcel))
            }
            return ParkingCity(name, companyId, zonesList)
        }

        override fun newArray(size: Int): Array<ParkingCity?> = arrayOfNulls(size)
    }
}
