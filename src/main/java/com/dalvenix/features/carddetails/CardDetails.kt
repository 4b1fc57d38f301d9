/*
 * Moves a card's owner, number, expiry date, CVC and PIN through Android Parcels, and rebuilds it
 * via the CREATOR field.
 */
package com.dalvenix.features.carddetails

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class CardDetails(
    val owner: String,
    val number: String,
    val expiryDate: LocalDate,
    val cvc: String,
    val pin: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, since Parcel fields are
     * positional.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(owner)
        out.writeString(number)
        out.writeSerializable(expiryDate)
        out.writeString(cvc)
        out.writeString(pin)
    }

    class Creator : Parcelable.Creator<CardDetails> {
        /**
         * A null string fails the non-null assertion and throws.
         */
        override fun createFromParcel(parcel: Parcel): CardDetails =
            CardDetails(
                owner = parcel.readString()!!,
                number = parcel.readString()!!,
                expiryDate = parcel.readSerializable() as LocalDate,
                cvc = parcel.readString()!!,
                pin = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<out CardDetails?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android's unparceling looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardDetails> = Creator()
    }
}
