/*
 * Carries a chosen wallet, a wallet list and an optional amount between Android components as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them: the wallet, the list size, each wallet, then an amount flag.
 */
package com.dalvenix.features.topup

import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.core.views.Wallet

data class WalletData(
    val wallet: Wallet? = null,
    val wallets: List<Wallet> = emptyList(),
    val amount: Double? = null,
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(WalletData::class.java.classLoader),
        ArrayList<Wallet?>().apply {
            // Reads the count written first, then that many wallets; a count of 0 gives an empty
            // list.
            parcel.readInt().let { size ->
                repeat(size) {
                    add(parcel.readParcelable(WalletData::class.java.classLoader))
                }
            }
        } as List<Wallet>,
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeParcelable(wallet, flag)
        dest.writeInt(wallets.size)
        wallets.forEach { dest.writeParcelable(it, flag) }
        // A 1/0 flag marks whether a double follows, since a Double cannot be written as null;
        // amount 50.0 writes 1 then 50.0.
        if (amount != null) {
            dest.writeInt(1)
            dest.writeDouble(amount)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WalletData> {
        override fun createFromParcel(parcel: Parcel): WalletData = WalletData(parcel)

        override fun newArray(size: Int): Array<WalletData?> = arrayOfNulls(size)
    }
}
