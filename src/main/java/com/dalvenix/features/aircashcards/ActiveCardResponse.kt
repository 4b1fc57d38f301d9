/*
 * Holds an active card's details decoded from JSON by kotlinx.serialization, with serial names
 * mapping cardID and cardStatus, and lets Android pass it between components as a Parcelable.
 * writeToParcel and CREATOR must handle fields in the same order, and each nullable field is
 * preceded by a 0/1 presence flag.
 */
package com.dalvenix.features.aircashcards

import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.cardactions.CardStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveCardResponse(
    val displayContactlessInfo: Boolean,
    @Serializable val infoOnCard: InfoOnCardResponse?,
    val name: String,
    @SerialName("cardID")
    val cardId: String,
    @SerialName("cardStatus")
    val cardStatusCode: Int,
    val currencyISOCode: String,
    val addToExternalCardWalletEnabled: Int? = null
) : Parcelable {
    /**
     * Recomputed on each access from the raw code, so only the integer is serialized and
     * parcelled.
     */
    val cardStatus: CardStatus
        get() = CardStatus.fromCode(cardStatusCode)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt((if (displayContactlessInfo) 1 else 0))
        // A 0 flag marks a missing infoOnCard, and createFromParcel checks this flag before
        // building one.
        if (infoOnCard == null) {
            writeInt(0)
        } else {
            writeInt(1)
            infoOnCard.writeToParcel(this, flags)
        }
        writeString(name)
        writeString(cardId)
        writeInt(cardStatusCode)
        writeString(currencyISOCode)
        // For a value of 5 the parcel gets 1 then 5; for null it gets just 0.
        if (addToExternalCardWalletEnabled == null) writeInt(0) else {
            writeInt(1)
            writeInt(addToExternalCardWalletEnabled)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActiveCardResponse> {

            override fun createFromParcel(parcel: Parcel) = parcel.run {
                ActiveCardResponse(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else InfoOnCardResponse.CREATOR.createFromParcel(parcel),
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    if (readInt() == 0) null else readInt(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ActiveCardResponse>(size)
        }
    }
}
