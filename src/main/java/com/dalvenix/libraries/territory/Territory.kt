/*
 * A country entry that can be serialized to JSON, passed in a Parcel, and shown in a dropdown with
 * its flag and name.
 */
package com.dalvenix.libraries.territory

import android.content.Context
import android.os.Parcelable
import android.text.SpannableString
import com.dalvenix.libraries.core.ui.dropdown.DropdownItem
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The code is read from and written to JSON as countryCode, and getDropdownImage passes it to
 * Image.ofFlag.
 */
@Parcelize
@Serializable
data class Territory(@SerialName("countryCode") val code: String,
                     val name: String) : Parcelable, DropdownItem {
    override fun getDropdownImage(context: Context): Image {
        return Image.ofFlag(context, code)
    }

    override fun getDropdownTitle(context: Context): String {
        return name
    }

    /**
     * A territory shows no subtitle or button text in the dropdown.
     */
    override fun getDropdownSubtitle(context: Context): SpannableString? {
        return null
    }

    override fun getDropdownButtonText(context: Context): String? {
        return null
    }
}
