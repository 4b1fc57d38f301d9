/*
 * Models a wallet account as a parcelable sealed type with two cases: a holding in one currency
 * and an aggregate total. Default takes its code, label and icon from its balance's currency.
 * Total treats its balance as already in the default currency and uses fixed string and drawable
 * resources.
 */
package com.dalvenix.libraries.wallet

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.parcelize.Parcelize

sealed class Account : Parcelable {
    abstract val balance: Money
    abstract val currencyCode: String
    abstract val balanceInDefaultCurrency: Money
    abstract val labelResId: Int
    abstract val icon: Image
    abstract fun getLabel(context: Context): String

    @Parcelize
    data class Default(
        override val balance: Money,
        override val balanceInDefaultCurrency: Money
    ) : Account() {
        override val currencyCode: String
            get() = balance.currency.isoCode
        override val labelResId: Int
            get() = balance.currency.nameRes
        override fun getLabel(context: Context): String {
            val rName = balance.currency.nameRes
            // A nameRes of 0 is not a valid resource id, and getString would throw for it, so an
            // empty label is returned instead.
            return if (rName != 0) {
                context.getString(rName)
            } else ""
        }

        override val icon: Image
            get() = balance.currency.image
    }

    @Parcelize
    data class Total(
        override val balance: Money
    ) : Account() {

        override val balanceInDefaultCurrency: Money
            get() = balance
        override val currencyCode: String
            get() = "total"
        override val labelResId: Int
            get() = R.string.act_wallet_total_balance
        override fun getLabel(context: Context): String {
            return context.getString(
                R.string.act_wallet_total_balance_with_currency,
                balance.currency.displayCode
            )
        }

        /**
         * Declared in the class body, so Parcelize does not write it to the parcel; it is rebuilt
         * whenever a Total is created.
         */
        override val icon: Image = Image.ofResource(R.drawable.ic_network_currency)
    }
}
