/*
 * Holds what the confirmation screen shows: the title, the top circle state, the items and the
 * confirm button text. It carries these across a Parcel, so writeToParcel and createFromParcel
 * must handle the same fields in the same order.
 */
package com.dalvenix.libraries.core.views.confirmpayment

import android.os.Parcel
import android.os.Parcelable

class ConfirmPaymentUiState(
    val title: String,
    val topCircle: TopCircleUiState,
    val items: List<ConfirmPaymentItem>,
    val confirmButtonText: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(topCircle, flags)
        // The items go in as a count followed by each item, so an empty list writes just 0 and
        // reads back empty.
        parcel.writeInt(items.size)
        items.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(confirmButtonText)
    }

    companion object CREATOR : Parcelable.Creator<ConfirmPaymentUiState> {
        override fun createFromParcel(parcel: Parcel): ConfirmPaymentUiState {
            // Arguments are evaluated left to right, which matches the write order. Each !! throws
            // if the parcel yields null at that position.
            return ConfirmPaymentUiState(
                parcel.readString()!!,
                parcel.readParcelable(ConfirmPaymentUiState::class.java.classLoader)!!,
                List(parcel.readInt()) {
                    parcel.readParcelable<ConfirmPaymentItem>(ConfirmPaymentUiState::class.java.classLoader)!!
                },
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfirmPaymentUiState?> {
            return arrayOfNulls(size)
        }
    }
}
