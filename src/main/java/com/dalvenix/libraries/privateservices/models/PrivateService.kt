/*
 * Holds one private service entry as a record that kotlinx.serialization can decode from JSON and
 * that Android components can pass to each other as a Parcelable. JSON decoding fills absent
 * optional keys from the constructor defaults. Parcelling is written by hand: writeToParcel emits
 * the fields in a fixed order, and CREATOR reads them back in that same order, so the two must
 * always change together. Equality, hashing and toString are also written out, and each covers
 * every constructor property, including the mutable out-of-service fields.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

/**
 * Only currencyIsoCode and screenName carry SerialName, so their JSON keys are currencyISOCode and
 * walletScreenName. Every other key matches its property name. Properties without defaults
 * (description, commercial, currencyIsoCode, partnerID, screenName) must be present in the input.
 */
@Serializable
data class PrivateService(
   val logoUrl: String = "",
   val description : String,
   val commercial: String,
   val name: String? = null,
   val subtitle: String? = null,
   @SerialName("currencyISOCode") val currencyIsoCode : String,
   val partnerID: String,
   @SerialName("walletScreenName") val screenName: String,
   val partnerScreenInfo: PartnerScreenInfo? = null,
   val donationScreenInfo: DonationScreenInfo? = null,
   val predefinedValues: ServicePredefinedValues? = null,
   val minAmount: Double? = 0.0,
   val maxAmount: Double? = 0.0,
   var partnerOutOfService: Boolean = false,
   var partnerOutOfServiceDescription: String? = null,
   var partnerOutOfServiceTryLater: String? = null,
   val acmcCardOrder : AcmcCardOrder? = null,
   val cardOrderCountryIsoCode: String? = null,
   val groupCardStyle: ServiceGroupCardStyle = ServiceGroupCardStyle.PARTNERSHIP_NONE,
   val isFavorite: Boolean = false
): Parcelable {

   /**
    * Prints each property under its Kotlin name, so the output shows screenName rather than its
    * JSON key.
    */
   override fun toString(): String {
      return "PrivateService(logoUrl=$logoUrl, description=$description, commercial=$commercial, name=$name, subtitle=$subtitle, currencyIsoCode=$currencyIsoCode, partnerID=$partnerID, screenName=$screenName, partnerScreenInfo=$partnerScreenInfo, donationScreenInfo=$donationScreenInfo, predefinedValues=$predefinedValues, minAmount=$minAmount, maxAmount=$maxAmount, partnerOutOfService=$partnerOutOfService, partnerOutOfServiceDescription=$partnerOutOfServiceDescription, partnerOutOfServiceTryLater=$partnerOutOfServiceTryLater, acmcCardOrder=$acmcCardOrder, cardOrderCountryIsoCode=$cardOrderCountryIsoCode, groupCardStyle=$groupCardStyle, isFavorite=$isFavorite)"
   }

   /**
    * Compares all twenty constructor properties in declaration order and returns false at the
    * first mismatch. Nested objects are compared through their own equals.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PrivateService) return false

      if (logoUrl != other.logoUrl) return false
      if (description != other.description) return false
      if (commercial != other.commercial) return false
      if (name != other.name) return false
      if (subtitle != other.subtitle) return false
      if (currencyIsoCode != other.currencyIsoCode) return false
      if (partnerID != other.partnerID) return false
      if (screenName != other.screenName) return false
      if (partnerScreenInfo != other.partnerScreenInfo) return false
      if (donationScreenInfo != other.donationScreenInfo) return false
      if (predefinedValues != other.predefinedValues) return false
      if (minAmount != other.minAmount) return false
      if (maxAmount != other.maxAmount) return false
      if (partnerOutOfService != other.partnerOutOfService) return false
      if (partnerOutOfServiceDescription != other.partnerOutOfServiceDescription) return false
      if (partnerOutOfServiceTryLater != other.partnerOutOfServiceTryLater) return false
      if (acmcCardOrder != other.acmcCardOrder) return false
      if (cardOrderCountryIsoCode != other.cardOrderCountryIsoCode) return false
      if (groupCardStyle != other.groupCardStyle) return false
      return isFavorite == other.isFavorite
   }

   /**
    * Folds each property into the running value as 31 * result + hash, in declaration order. A
    * null adds 0, and Int overflow wraps silently. The partnerOutOfService properties are var and
    * are included here, so changing one alters the hash of an object already stored in a
    * hash-based set or map.
    */
   override fun hashCode(): Int {
      var result = logoUrl.hashCode()
      result = 31 * result + description.hashCode()
      result = 31 * result + commercial.hashCode()
      result = 31 * result + (name?.hashCode() ?: 0)
      result = 31 * result + (subtitle?.hashCode() ?: 0)
      result = 31 * result + currencyIsoCode.hashCode()
      result = 31 * result + partnerID.hashCode()
      result = 31 * result + screenName.hashCode()
      result = 31 * result + (partnerScreenInfo?.hashCode() ?: 0)
      result = 31 * result + (donationScreenInfo?.hashCode() ?: 0)
      result = 31 * result + (predefinedValues?.hashCode() ?: 0)
      result = 31 * result + (minAmount?.hashCode() ?: 0)
      result = 31 * result + (maxAmount?.hashCode() ?: 0)
      result = 31 * result + partnerOutOfService.hashCode()
      result = 31 * result + (partnerOutOfServiceDescription?.hashCode() ?: 0)
      result = 31 * result + (partnerOutOfServiceTryLater?.hashCode() ?: 0)
      result = 31 * result + (acmcCardOrder?.hashCode() ?: 0)
      result = 31 * result + (cardOrderCountryIsoCode?.hashCode() ?: 0)
      result = 31 * result + groupCardStyle.hashCode()
      // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so isFavorite alone moves
      // the result by 6.
      result = 31 * result + isFavorite.hashCode()
      return result
   }

   companion object {
      /**
       * JvmField exposes CREATOR as a static field, which is the name the Android Parcelable
       * mechanism looks up.
       */
      @JvmField val CREATOR = object : Parcelable.Creator<PrivateService> {
         override fun createFromParcel(source: Parcel): PrivateService {
            // Kotlin evaluates arguments left to right, so each read consumes the parcel in the
            // order writeToParcel wrote it. For a nested object, amount or card order, a leading
            // int of 0 means absent; any other value means its data follows. A !! throws
            // NullPointerException if a required string was stored as null.
            return PrivateService(source.readString()!!,//logoUrl
                               source.readString()!!,//description
                               source.readString()!!,//commercial
                               source.readString(),//name
                               source.readString(),//subtitle
                               source.readString()!!,//currencyISOCode
                               source.readString()!!,//partnerID
                               source.readString()!!,//walletScreenName

                               if (source.readInt() == 0) null else parcelableCreator<PartnerScreenInfo>().createFromParcel(source),
                               if (source.readInt() == 0) null else parcelableCreator<DonationScreenInfo>().createFromParcel(source),
                               if (source.readInt() == 0) null else parcelableCreator<ServicePredefinedValues>().createFromParcel(source),

                               if (source.readInt() == 0) null else source.readDouble(),
                               if (source.readInt() == 0) null else source.readDouble(),
                               source.readInt() != 0,
                               source.readString(),
                               source.readString(),
                               if (source.readInt() == 0) null else AcmcCardOrder.CREATOR.createFromParcel(source),
                               source.readString(),
                               ServiceGroupCardStyle.valueOf(source.readString()!!),
                               source.readInt() != 0)
         }

         // Returns an array of the requested size with every slot null, for unparcelling arrays of
         // this type.
         override fun newArray(size: Int): Array<PrivateService?> {
            return arrayOfNulls(size)
         }
      }
   }

   /**
    * Returns 0 because no special contents such as file descriptors are written.
    */
   override fun describeContents(): Int {
      return 0
   }

   /**
    * Writes eight strings first, then the flagged nested objects and amounts, then the remaining
    * flags and strings. Each write has a matching read in createFromParcel.
    */
   override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(logoUrl)
      dest.writeString(description)
      dest.writeString(commercial)
      dest.writeString(name)
      dest.writeString(subtitle)
      dest.writeString(currencyIsoCode)
      dest.writeString(partnerID)
      dest.writeString(screenName)

      // For example, a null partnerScreenInfo writes only the int 0, while a present one writes 1
      // followed by its own fields.
      if(partnerScreenInfo == null) dest.writeInt(0)
      else {
         dest.writeInt(1)
         partnerScreenInfo.writeToParcel(dest, flags)
      }

      if(donationScreenInfo == null) dest.writeInt(0)
      else {
         dest.writeInt(1)
         donationScreenInfo.writeToParcel(dest, flags)
      }

      if(predefinedValues == null) dest.writeInt(0)
      else {
         dest.writeInt(1)
         predefinedValues.writeToParcel(dest, flags)
      }

      // The flag keeps null apart from 0.0. A null minAmount writes only 0, whereas 0.0 writes 1
      // followed by the double.
      if(minAmount == null) dest.writeInt(0)
      else {
         dest.writeInt(1)
         dest.writeDouble(minAmount)
      }
      if(maxAmount == null) dest.writeInt(0)
      else {
         dest.writeInt(1)
         dest.writeDouble(maxAmount)
      }
      // Booleans are sent as ints, and the reader treats any non-zero value as true.
      dest.writeInt(if(partnerOutOfService) 1 else 0)
      dest.writeString(partnerOutOfServiceDescription)
      dest.writeString(partnerOutOfServiceTryLater)
      if(acmcCardOrder == null) dest.writeInt(0)
      else {
         dest.writeInt(1)
         acmcCardOrder.writeToParcel(dest, flags)
      }
      dest.writeString(cardOrderCountryIsoCode)
      // The enum is stored by constant name, so a name that the reading side's enum lacks makes
      // valueOf throw IllegalArgumentException.
      dest.writeString(groupCardStyle.name)
      dest.writeInt(if(isFavorite) 1 else 0)
   }
}
