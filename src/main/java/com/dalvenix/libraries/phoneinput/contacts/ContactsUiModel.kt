/*
 * Parcelable holder for the registered and unregistered contact lists. Each list is written by
 * hand as a size followed by its ContactUiModel items.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ContactsUiModel(
    val registeredContacts: List<ContactUiModel>,
    val unregisteredContacts: List<ContactUiModel>,
) : Parcelable {

    override fun describeContents(): Int =
        0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) = with(out) {
        // The registered list must be written first, because createFromParcel reads the two counts
        // and lists back in this same order.
        registeredContacts.let { list ->
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(this, flags)
            }
        }
        unregisteredContacts.let { list ->
            writeInt(list.size)
            list.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactsUiModel> {
            override fun createFromParcel(parcel: Parcel): ContactsUiModel =
                with(parcel) {
                    ContactsUiModel(
                        registeredContacts = List(readInt()) { parcelableCreator<ContactUiModel>().createFromParcel(parcel) },
                        unregisteredContacts = List(readInt()) { parcelableCreator<ContactUiModel>().createFromParcel(parcel) },
                    )
                }
            override fun newArray(size: Int): Array<ContactsUiModel?> =
                arrayOfNulls(size)
        }
    }
}
