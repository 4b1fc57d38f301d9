/*
 * Holds one card transaction's details. kotlinx serialization maps it from JSON keys that differ
 * in case from the property names, and Android can pass it between components as a Parcel. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, and CREATOR
 * routes all unparceling through that constructor.
 */
package com.dalvenix.features.cardsecure

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

/**
 * Card transaction data, serializable from JSON and passable through a [Parcel].
 */
@Serializable
data class CardTransactionInfo(
    @SerialName("transactionID")
    val transactionId: String,
    val amount: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    val walletAmount: Double?,
    @SerialName("walletCurrencyISOCode")
    val walletCurrencyIsoCode: String?,
    @SerialName("expiryTime")
    val expiryTimeSeconds: Int,
    val cardLogoUrl: String?,
    val merchantName: String,
    val last4Digits: String?,
    @SerialName("cardID")
    val cardId: String?,
) : Parcelable {
    /**
     * The !! asserts mean a parcel holding null for transactionId, currencyIsoCode or merchantName
     * throws a NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        transactionId = parcel.readString()!!,
        amount = parcel.readDouble(),
        currencyIsoCode = parcel.readString()!!,
        walletAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
        walletCurrencyIsoCode = parcel.readString(),
        expiryTimeSeconds = parcel.readInt(),
        cardLogoUrl = parcel.readString(),
        merchantName = parcel.readString()!!,
        last4Digits = parcel.readString(),
        cardId = parcel.readString(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeDouble(amount)
        parcel.writeString(currencyIsoCode)
        // A Parcel double has no null form, so a 0/1 flag int precedes it; the constructor reads
        // that flag first and reads the double only when the flag is nonzero.
        if (walletAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(walletAmount)
        }
        parcel.writeString(walletCurrencyIsoCode)
        parcel.writeInt(expiryTimeSeconds)
        parcel.writeString(cardLogoUrl)
        parcel.writeString(merchantName)
        parcel.writeString(last4Digits)
        parcel.writeString(cardId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardTransactionInfo> {
            override fun createFromParcel(parcel: Parcel): CardTransactionInfo {
                return CardTransactionInfo(parcel)
            }

            // Every slot starts null, for the caller to fill.
            override fun newArray(size: Int): Array<CardTransactionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
