/*
 * Carries card details decoded from JSON, with the expiry parsed by IsoLocalDateTimeSerializer,
 * and moves them between Android components as a Parcel. writeToParcel and
 * Creator.createFromParcel must handle the four fields in the same order.
 */
package com.dalvenix.features.aircashcards

import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.json.IsoLocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class InfoOnCardResponse(
    val nameOnCard: String,
    val bin: String,
    val last4Digits: String,
    @Serializable(with = IsoLocalDateTimeSerializer::class)
    val expiryDate: LocalDateTime,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nameOnCard)
        parcel.writeString(bin)
        parcel.writeString(last4Digits)
        // LocalDateTime is Serializable, so it travels as one object and is cast back on read.
        parcel.writeSerializable(expiryDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoOnCardResponse> = Creator()
    }

    class Creator : Parcelable.Creator<InfoOnCardResponse> {
        override fun createFromParcel(parcel: Parcel): InfoOnCardResponse {
            return InfoOnCardResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable()!! as LocalDateTime
            )
        }

        override fun newArray(size: Int): Array<InfoOnCardResponse?> {
            return arrayOfNulls(size)
        }
    }
}
