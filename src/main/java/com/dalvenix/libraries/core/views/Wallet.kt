/*
 * Wallet pairs a Money balance with amount limits and a precision step, and writes itself to a
 * Parcel. Its methods use the precision to pick a label resource, format a label and validate
 * amounts. The field order in writeToParcel must match the reads in CREATOR.
 */
package com.dalvenix.libraries.core.views

import android.os.Parcel
import android.os.Parcelable

import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.formatWithDecimals

import java.math.BigDecimal

data class Wallet(
    val balance: Money,
    val minAmount: Double,
    val maxAmount: Double,
    val precision: Double
) : Parcelable {

    /**
     * Only a precision of exactly 1.0 picks the whole-number string, so the default step of 0.01
     * picks the decimal one.
     */
    val styleRes: Int = when (precision) {
        1.0 -> R.string.wallet_precision_whole
        else -> R.string.wallet_precision_decimal
    }

    fun precisionLabel(): String {
        // A whole step such as 5.0 prints as 5, not 5.0.
        val decimalLabel = when {
            (precision % 1).equals(0.0) -> "${precision.toInt()}"
            else -> precision.formatWithDecimals(2)
        }

        return "$decimalLabel ${balance.currency.isoCode}"
    }

    /**
     * Both values pass through their string form into BigDecimal, so 0.3 with step 0.1 leaves
     * remainder zero and returns true, which Double arithmetic would not give; null counts as
     * valid.
     */
    fun isMultipleOfPrecision(amount: Double?): Boolean = when (amount) {
        null -> true
        else -> BigDecimal("$amount")
            .remainder(BigDecimal("$precision"))
            .compareTo(BigDecimal.ZERO) == 0
    }

    fun withBalance(balance: Money) = copy(balance = balance)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Balance is written first, then minAmount, maxAmount and precision; createFromParcel
        // reads them in this order.
        balance.writeToParcel(dest, flags)
        dest.writeDouble(minAmount)
        dest.writeDouble(maxAmount)
        dest.writeDouble(precision)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallet> = object : Parcelable.Creator<Wallet> {
            override fun createFromParcel(source: Parcel): Wallet = Wallet(
                Money.CREATOR.createFromParcel(source),
                source.readDouble(),
                source.readDouble(),
                source.readDouble()
            )
            override fun newArray(size: Int): Array<Wallet?> = arrayOfNulls(size)
        }

        /**
         * The defaults are minimum 0.0, maximum Double.MAX_VALUE and step 0.01.
         */
        fun fromBalance(balance: Money): Wallet =
            Wallet(balance, 0.0, Double.MAX_VALUE, 0.01)

        fun forCurrency(currency: Currency): Wallet =
            fromBalance(Money(0.0, currency))
    }
}
