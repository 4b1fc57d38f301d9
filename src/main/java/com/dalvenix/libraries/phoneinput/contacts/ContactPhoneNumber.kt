/*
 * A parcelable phone number with a flag saying whether it is registered.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactPhoneNumber(
    val number: String,
    val isRegistered: Boolean
) : Parcelable
