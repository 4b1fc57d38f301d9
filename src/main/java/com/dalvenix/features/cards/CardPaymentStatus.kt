package com.dalvenix.features.cards

import android.os.Parcel
import android.os.Parcelable

/** The state of a saved credit card, by the API's cardPaymentStatus code; an unknown code is OTHER. */
enum class CardPaymentStatus(val code: Int) : Parcelable {
    OK(1),
    USER_BLOCKED_CREDIT_CARD_UNSAFE(2),
    CREDIT_CARD_VALIDATION_IN_PROGRESS(3),
    OTHER(0);

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(ordinal)

    companion object CREATOR : Parcelable.Creator<CardPaymentStatus> {
        override fun createFromParcel(parcel: Parcel) = entries[parcel.readInt()]
        override fun newArray(size: Int) = arrayOfNulls<CardPaymentStatus>(size)
    }
}
