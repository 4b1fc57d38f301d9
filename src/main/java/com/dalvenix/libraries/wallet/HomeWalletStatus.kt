/*
 * Parcelable snapshot of the home wallet: default account, account list, total balance and an
 * optional secure-transaction ID. A Parcel is read back in sequence, so writeToParcel and the
 * parcel constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.dalvenix.libraries.wallet

import android.os.Parcel
import android.os.Parcelable

import com.dalvenix.libraries.core.domain.Money

data class HomeWalletStatus(
    val defaultAccount: Account,
    val accounts: List<Account>,
    val totalBalance: Money,
    val cardSecureTransactionId: String?,
) : Parcelable {
    /**
     * Each parcelable read is forced non-null with !!, so a null read throws instead of producing
     * a partial object.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readParcelable(HomeWalletStatus::class.java.classLoader)!!,
        // Size-prefixed list of parcelables, read in the order writeToParcel wrote them
        List(parcel.readInt()) {
            parcel.readParcelable<Account>(HomeWalletStatus::class.java.classLoader)!!
        },
        parcel.readParcelable(HomeWalletStatus::class.java.classLoader)!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(defaultAccount, flags)
        // The count goes first so the reader knows how many accounts follow; an empty list writes
        // 0 and reads back as empty.
        parcel.writeInt(accounts.size)
        for (account in accounts) {
            parcel.writeParcelable(account, flags)
        }
        parcel.writeParcelable(totalBalance, flags)
        parcel.writeString(cardSecureTransactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeWalletStatus> {
        override fun createFromParcel(parcel: Parcel): HomeWalletStatus {
            return HomeWalletStatus(parcel)
        }

        override fun newArray(size: Int): Array<HomeWalletStatus?> {
            return arrayOfNulls(size)
        }
    }

}
