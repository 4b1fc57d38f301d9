/*
 * Carries a card limit plus active-card and card-order flags that kotlinx.serialization can decode
 * and that can pass through a Parcel; writeToParcel and the nested Creator must keep the same
 * field order.
 */
package com.dalvenix.features.aircashcards

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class NewCardResponse(
  val maxCardNumber: Int,
  val activeCard: Boolean,
  val cardOrder: Boolean
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(maxCardNumber)
    // Booleans are stored as ints, 1 for true and 0 for false, and createFromParcel reads any
    // nonzero value back as true.
    parcel.writeInt(if (activeCard) 1 else 0)
    parcel.writeInt(if (cardOrder) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NewCardResponse> = Creator()
  }

  class Creator : Parcelable.Creator<NewCardResponse> {
    override fun createFromParcel(parcel: Parcel): NewCardResponse {
      return NewCardResponse(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<NewCardResponse?> {
      return arrayOfNulls(size)
    }
  }
}
