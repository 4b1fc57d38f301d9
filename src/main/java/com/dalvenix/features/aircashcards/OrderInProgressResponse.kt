/*
 * Holds an in-progress card order decoded from JSON, with two fields renamed on the wire, and lets
 * it pass through an Android Parcel. The integer status code is mapped to a DeliveryStatus when
 * read. writeToParcel and the Creator must keep the same field order, with a 0/1 flag before the
 * optional card info.
 */
package com.dalvenix.features.aircashcards

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrderInProgressResponse(
    @SerialName("deliveryStatus")
    val deliveryStatusCode: Int,
    val address: String,
    val infoOnCard: InfoOnCardResponse?,
    val name: String,
    @SerialName("cardID")
    val cardId: String
) : Parcelable {

    /**
     * Recomputed on every access, and any code outside 1..4, such as 0 or 7, yields a new
     * DeliveryStatus.Other.
     */
    val deliveryStatus: DeliveryStatus
        get() = when (deliveryStatusCode) {
            1 -> DeliveryStatus.OrderedReceived
            2 -> DeliveryStatus.CardOrderInProcess
            3 -> DeliveryStatus.CardInDelivery
            4 -> DeliveryStatus.VerificationRejected
            else -> DeliveryStatus.Other()
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deliveryStatusCode)
        parcel.writeString(address)
        // The 0/1 marker tells createFromParcel whether InfoOnCardResponse data follows.
        if (infoOnCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            infoOnCard.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(cardId)
    }

    class Creator : Parcelable.Creator<OrderInProgressResponse> {
        override fun createFromParcel(parcel: Parcel): OrderInProgressResponse {
            // Reads values in the exact order writeToParcel wrote them, and a null string read
            // here throws at !!.
            return OrderInProgressResponse(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else InfoOnCardResponse.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OrderInProgressResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInProgressResponse> = Creator()
    }
}
