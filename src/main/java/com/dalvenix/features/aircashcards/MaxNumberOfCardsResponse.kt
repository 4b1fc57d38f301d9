/*
 * Carries one card-count limit that kotlinx.serialization can decode and that can pass through a
 * Parcel; the nested Creator rebuilds it by reading back the single int that writeToParcel writes.
 */
package com.dalvenix.features.aircashcards

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MaxNumberOfCardsResponse(
  val maxCardNumber: Int
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(maxCardNumber)
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun toString(): String {
    return "MaxNumberOfCardsResponse(maxCardNumber=$maxCardNumber)"
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field, which Android reads by reflection to unparcel this
     * type.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<MaxNumberOfCardsResponse> = Creator()
  }

  class Creator : Parcelable.Creator<MaxNumberOfCardsResponse> {
    override fun createFromParcel(parcel: Parcel): MaxNumberOfCardsResponse {
      return MaxNumberOfCardsResponse(parcel.readInt())
    }

    override fun newArray(size: Int): Array<MaxNumberOfCardsResponse?> {
      return arrayOfNulls(size)
    }
  }
}
