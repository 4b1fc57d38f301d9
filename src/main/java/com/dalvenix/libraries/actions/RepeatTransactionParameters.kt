/*
 * Carries a selected contact, amount, currency and optional note between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field order: contact,
 * amount, currency, then note.
 */
package com.dalvenix.libraries.actions

import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact

data class RepeatTransactionParameters(
    val selectedContact: SelectedContact,
    val amount: Double,
    val currency: String,
    val note: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(selectedContact, flags)
        parcel.writeDouble(amount)
        parcel.writeString(currency)
        parcel.writeString(note)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepeatTransactionParameters> {
        override fun createFromParcel(parcel: Parcel): RepeatTransactionParameters {
            // Reads the fields in the order writeToParcel wrote them. A missing contact or
            // currency throws NullPointerException, while a null note is kept as null.
            return RepeatTransactionParameters(
                parcel.readParcelable(RepeatTransactionParameters::class.java.classLoader)!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RepeatTransactionParameters?> {
            return arrayOfNulls(size)
        }
    }
}
