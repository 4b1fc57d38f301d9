/*
 * Defines the data a dropdown entry supplies: a required title plus an optional subtitle, image
 * and button text, each defaulting to null. Entries are Parcelable.
 */
package com.dalvenix.libraries.core.ui.dropdown

import android.content.Context
import android.os.Parcelable
import android.text.SpannableString
import com.dalvenix.libraries.core.ui.imageloading.Image

interface DropdownItem : Parcelable {
    fun getDropdownTitle(context: Context): String
    fun getDropdownSubtitle(context: Context): SpannableString? = null
    fun getDropdownImage(context: Context): Image? = null
    fun getDropdownButtonText(context: Context): String? = null
}
