/*
 * Holds a language's flag URL, culture name and display name, can be serialized and parcelled, and
 * presents itself as a dropdown row with a remote flag image and the language name as its title.
 */
package com.dalvenix.libraries.core

import android.content.Context
import android.text.SpannableString
import com.dalvenix.libraries.core.ui.dropdown.DropdownItem
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When serialized, flagUrl is read and written under the key "languageFlagUrl", not under its
 * property name.
 */
@Parcelize
@Serializable
data class Language(
    @SerialName("languageFlagUrl")
    val flagUrl: String,
    val cultureName: String,
    val languageName: String
) : DropdownItem {

    override fun getDropdownImage(context: Context): Image = Image.Remote(flagUrl)

    override fun getDropdownTitle(context: Context): String = languageName

    /**
     * Returning null for the subtitle and button text leaves the row with only an image and a
     * title.
     */
    override fun getDropdownSubtitle(context: Context): SpannableString? = null

    override fun getDropdownButtonText(context: Context): String? = null
}
