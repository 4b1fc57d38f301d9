/*
 * Payment-confirmation reply that kotlinx can serialize and Android can pass in a Parcel through
 * the companion's CREATOR.
 */
package com.dalvenix.features.services.inapppay

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
class InAppPaymentConfirmationResponse(val transactionID: String, val successText: String? = null,
                                       val successUrl: String? = null) : Parcelable {

  /**
   * Field order here must match the positional reads in createFromParcel.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(transactionID)
    dest.writeString(successText)
    dest.writeString(successUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field, which is how the Android Parcelable lookup finds it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<InAppPaymentConfirmationResponse> = Creator()
  }

  class Creator : Parcelable.Creator<InAppPaymentConfirmationResponse> {
    override fun createFromParcel(parcel: Parcel): InAppPaymentConfirmationResponse {
      // The three strings are read back in write order; transactionID is non-null, so its read is
      // asserted with !!, while the two optional strings may come back null.
      return InAppPaymentConfirmationResponse(parcel.readString()!!, parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<InAppPaymentConfirmationResponse?> {
      return arrayOfNulls(size)
    }
  }
}
