/*
 * Holds one country's dial data for the phone input, used as a dropdown item and passed between
 * components as a Parcelable. The dropdown shows only the dial code. Parceling is written by hand,
 * so writeToParcel and CREATOR must keep the same field order, with priority stored behind a
 * presence flag.
 */
package com.dalvenix.libraries.phoneinput

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import com.dalvenix.libraries.core.ui.dropdown.DropdownItem
import com.dalvenix.libraries.core.ui.imageloading.Image

data class PhoneCountry(
    val name: String,
    val iso2Code: String,
    val dialCode: String,
    val flagResId: Int,
    val priority: Int?,
) : DropdownItem, Parcelable {

    /**
     * Subtitle, image and button text are left empty, so the dial code alone identifies the item.
     */
    override fun getDropdownTitle(context: Context): String = dialCode

    override fun getDropdownSubtitle(context: Context): SpannableString? = null

    override fun getDropdownImage(context: Context): Image = Image.Empty

    override fun getDropdownButtonText(context: Context): String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(iso2Code)
        writeString(dialCode)
        writeInt(flagResId)
        // Writes 0 for null, or 1 followed by the value, so 0 and a stored priority of 0 stay
        // distinct.
        if (priority == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(priority)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PhoneCountry> = object : Parcelable.Creator<PhoneCountry> {
            override fun createFromParcel(parcel: Parcel): PhoneCountry {
                return PhoneCountry(
                    name = parcel.readString()!!,
                    iso2Code = parcel.readString()!!,
                    dialCode = parcel.readString()!!,
                    flagResId = parcel.readInt(),
                    priority = if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<PhoneCountry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
