/*
 * Holds the details of one coupon and can be serialized with kotlinx.serialization or passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, putting an int presence marker before the nullable DenominationsAndColors and the
 * nullable Boolean. Creator.createFromParcel reads the values back in that same order, so any
 * added or reordered field must change both methods together.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class CouponInfo (
    val denominationsAndColors: DenominationsAndColors?,

    val productDescription: String?,

    val redemptionInstruction: String?,

    val sendDocumentViaEmail: Boolean?,

    val termsAndConditions: String?,

    val userEmail: String?
) : Parcelable {
    class Creator : Parcelable.Creator<CouponInfo> {
        override fun createFromParcel(parcel: Parcel): CouponInfo {
            // A marker of 0 restores null; for sendDocumentViaEmail, a marker of 1 is followed by
            // 1 for true or 0 for false.
            return CouponInfo(
                if (parcel.readInt() == 0) null else parcelableCreator<DenominationsAndColors>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CouponInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponInfo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (denominationsAndColors == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The nested object is written inline, without a class name, so the reader calls its
            // creator directly.
            denominationsAndColors.writeToParcel(parcel, flags)
        }
        parcel.writeString(productDescription)
        parcel.writeString(redemptionInstruction)
        if (sendDocumentViaEmail == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (sendDocumentViaEmail) 1 else 0)
        }
        parcel.writeString(termsAndConditions)
        parcel.writeString(userEmail)
    }
}
