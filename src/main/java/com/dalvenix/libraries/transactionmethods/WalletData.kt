/*
 * Carries a selected wallet, the list of wallets to choose from and an optional amount through an
 * Android Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order: the selected wallet, the list size followed by each element, then a presence flag
 * followed by the amount.
 */
package com.dalvenix.libraries.transactionmethods

import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.core.views.Wallet

data class WalletData(
    val wallet: Wallet?,
    val wallets: List<Wallet>,
    val amount: Double? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(wallet, flags)
        out.writeInt(wallets.size)
        for (param in wallets) {
            out.writeParcelable(param, flags)
        }

        // A null amount is written as flag 0 alone, and any other amount as flag 1 followed by the
        // double, so the reader knows whether to read a double next.
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(amount)
        }
    }

    class Creator : Parcelable.Creator<WalletData> {
        override fun createFromParcel(parcel: Parcel): WalletData {
            val wallet = parcel.readParcelable<Wallet>(WalletData::class.java.classLoader)
            // This count is the size prefix from writeToParcel, and it sets how many wallets the
            // loop reads before the amount flag.
            val walletLen = parcel.readInt()
            val wallets = ArrayList<Wallet?>(walletLen)
            for (i in 0 until walletLen) {
                wallets.add(parcel.readParcelable(WalletData::class.java.classLoader))
            }
            val amount = if (parcel.readInt() == 0) null else parcel.readDouble()

            // Elements are taken as read, without a null check
            @Suppress("UNCHECKED_CAST")
            return WalletData(
                wallet, wallets as List<Wallet>, amount
            )
        }

        override fun newArray(size: Int): Array<WalletData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletData> = Creator()
    }
}
