package com.dalvenix.libraries.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds one saved card for display, with two label builders and a Parcelable form that writes and
 * reads its six fields in the same fixed order.
 */
data class CreditCard(
    val id: String,
    val name: String?,
    val mask: String,
    val typeName: String,
    val imageResId: Int,
    val isPrimary: Boolean
) : Parcelable {

    // Method to get the full label including the card type name
    fun getFullLabel(): String {
        // Mask appears only with a non-blank name: typeName "Visa" and mask "**** 1234" give "Visa
        // - **** 1234". The name itself is never shown, and a null or blank name gives just
        // "Visa".
        return if (!name.isNullOrBlank()) {
            "$typeName - $mask"
        } else {
            typeName
        }
    }

    // Method to get the name with mask in parentheses
    fun getNameWithMask(): String {
        // With name "Work" the result is "Work (**** 1234)"; a null or blank name gives only the
        // mask.
        return if (!name.isNullOrBlank()) {
            "$name ($mask)"
        } else {
            mask
        }
    }

    // Parcelable implementation
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the reads in createFromParcel, because Parcel values are read
     * back by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(mask)
            writeString(typeName)
            writeInt(imageResId)
            // Parcel has no boolean writer here, so true is stored as 1 and false as 0.
            writeInt(if (isPrimary) 1 else 0)
        }
    }

    /**
     * Android finds Parcelable creators through a static field named CREATOR, which a companion
     * object with this name provides.
     */
    companion object CREATOR : Parcelable.Creator<CreditCard> {
        override fun createFromParcel(parcel: Parcel): CreditCard {
            return parcel.run {
                // id, mask and typeName are asserted non-null, so a parcel holding null for any of
                // them throws when read.
                CreditCard(
                    readString()!!,
                    readString(),
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }
    }

}
