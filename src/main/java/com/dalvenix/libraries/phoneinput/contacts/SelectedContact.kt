/*
 * A Parcelable record of a contact paired with one of its phone numbers, written and read by hand.
 * Both factory methods fill it the same way, from a Contact or from a ContactUiModel, and take the
 * calling code from the number text. writeToParcel and CREATOR must keep the same field order.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.os.Parcel
import android.os.Parcelable

data class SelectedContact(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val isRegistered: Boolean,
    val callingCode: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(id)
            writeString(name)
            writeString(phoneNumber)
            // The flag is stored as 1 or 0, and createFromParcel treats any value other than 0 as
            // true.
            writeInt(if (isRegistered) 1 else 0)
            writeString(callingCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedContact> =
            object : Parcelable.Creator<SelectedContact> {
                // Fields are read in the order writeToParcel wrote them. The !! makes a null
                // string throw here.
                override fun createFromParcel(parcel: Parcel) = SelectedContact(
                    id = parcel.readLong(),
                    name = parcel.readString()!!,
                    phoneNumber = parcel.readString()!!,
                    isRegistered = parcel.readInt() != 0,
                    callingCode = parcel.readString()!!,
                )

                override fun newArray(size: Int) = arrayOfNulls<SelectedContact?>(size)
            }

        fun fromContact(contact: Contact, contactPhoneNumber: ContactPhoneNumber) = SelectedContact(
            id = contact.id,
            name = contact.name,
            phoneNumber = contactPhoneNumber.number,
            callingCode = contactPhoneNumber.number.takeWhile { it != ' ' },
            isRegistered = contactPhoneNumber.isRegistered,
        )

        fun fromUiModel(contact: ContactUiModel, contactPhoneNumber: ContactPhoneNumber) =
            SelectedContact(
                id = contact.id,
                name = contact.name,
                phoneNumber = contactPhoneNumber.number,
                callingCode = contactPhoneNumber.number.takeWhile { it != ' ' },
                isRegistered = contactPhoneNumber.isRegistered,
            )
    }

}
