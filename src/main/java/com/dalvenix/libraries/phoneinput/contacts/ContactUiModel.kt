/*
 * A parcelable contact row for the list, holding its numbers and a flag saying whether it is
 * registered.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactUiModel(
    val id: Long,
    val name: String,
    val isRegistered: Boolean,
    val phoneNumbers: List<ContactPhoneNumber>
) : Parcelable
