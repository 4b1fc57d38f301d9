/*
 * Holds one loyalty card type parsed from JSON, where the keys loyaltyCardID and color map to
 * loyaltyCardId and colorHex, and passes it between Android components by writing and reading its
 * four fields through a Parcel.
 */
package com.dalvenix.features.loyalty

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyCardType(
    @SerialName("loyaltyCardID")
    val loyaltyCardId: Long,
    val name: String,
    val logoUrl: String,
    @SerialName("color")
    val colorHex: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyCardType> =
            object : Parcelable.Creator<LoyaltyCardType> {
                // Reads the long and then the three strings in the same order writeToParcel writes
                // them; changing the order on only one side mixes up the fields.
                override fun createFromParcel(source: Parcel): LoyaltyCardType = LoyaltyCardType(
                    loyaltyCardId = source.readLong(),
                    name = source.readString()!!,
                    logoUrl = source.readString()!!,
                    colorHex = source.readString()!!,
                )

                override fun newArray(size: Int): Array<LoyaltyCardType?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(loyaltyCardId)
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeString(colorHex)
    }
}
