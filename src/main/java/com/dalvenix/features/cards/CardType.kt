/*
 * Lists saved card brands, each with a label string and an icon drawable, and writes them to a
 * Parcel by position. iconResId returns the same drawable as imageResId.
 */
package com.dalvenix.features.cards

import android.os.Parcel
import android.os.Parcelable

/** The brand of a saved credit card (creditCardType), with its label and icon. */
enum class CardType(val labelResId: Int, val imageResId: Int) : Parcelable {
    DEFAULT(R.string.card_type_default, R.drawable.ic_card_default),
    DINERS(R.string.card_type_diners, R.drawable.ic_card_diners),
    DISCOVER(R.string.card_type_discover, R.drawable.ic_card_discover),
    JCB(R.string.card_type_jcb, R.drawable.ic_card_jcb),
    MAESTRO(R.string.card_type_maestro, R.drawable.ic_card_maestro),
    MASTERCARD(R.string.card_type_mastercard, R.drawable.ic_card_mastercard),
    VISA(R.string.card_type_visa, R.drawable.ic_card_visa);

    val iconResId: Int
        get() = imageResId

    override fun describeContents() = 0

    /**
     * The entry's ordinal is written, and createFromParcel reads it back as an index into entries,
     * so MAESTRO travels as 4 and comes back as entries[4]. Reordering or inserting entries
     * changes what already written parcels decode to.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(ordinal)

    companion object CREATOR : Parcelable.Creator<CardType> {
        override fun createFromParcel(parcel: Parcel) = entries[parcel.readInt()]
        override fun newArray(size: Int) = arrayOfNulls<CardType>(size)
    }
}
