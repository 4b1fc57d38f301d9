/*
 * Carries a top-up request's method flag, URL and optional serializable parameters through a
 * Parcel, with writeToParcel and CREATOR using one fixed field order.
 */
package com.dalvenix.libraries.actions

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class CardTopUpParameters(
  val isPost: Boolean,
  val url: String,
  val parameters: List<Serializable>?,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Writes isPost as 1 or 0, then url, then a presence flag. For example, listOf("a", 5) writes
    // 1, 2, "a", 5 after the url, while null writes only 0.
    out.writeInt(if (isPost) 1 else 0)
    out.writeString(url)
    parameters?.let { params ->
      out.writeInt(1)
      out.writeInt(params.size)
      params.forEach { param ->
        out.writeSerializable(param)
      }
    } ?: out.writeInt(0)
  }

  companion object CREATOR : Parcelable.Creator<CardTopUpParameters> {
    /**
     * Reads in write order; each !! throws NullPointerException if the parcel holds a null url or
     * element.
     */
    override fun createFromParcel(parcel: Parcel): CardTopUpParameters {
      return CardTopUpParameters(
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
          val size = parcel.readInt()
          ArrayList<Serializable>(size).also {
            for (i in 0 until size) {
              it.add(parcel.readSerializable()!!)
            }
          }
        } else {
          null
        }
      )
    }

    override fun newArray(size: Int): Array<CardTopUpParameters?> {
      return arrayOfNulls(size)
    }
  }
}
