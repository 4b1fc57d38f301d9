/*
 * Holds an amount as a Double with a Currency and derives four display strings once, at
 * construction, from the default locale's NumberFormat. Addition only works within one currency.
 * Equality and hashing use the amount and the currency's ISO code, and the parcel holds the amount
 * then the Currency parcelable, which CREATOR reads back in that order.
 */
package com.dalvenix.libraries.core.domain

import android.os.Parcel
import android.os.Parcelable
import java.text.NumberFormat

class Money(val amount: Double, val currency: Currency) : Parcelable {
  constructor(amount: Double, currencyIsoCode: String) : this(
    amount = amount,
    currency = Currency.fromIsoCode(currencyIsoCode)
  )

  /**
   * At least two decimals, so 5.0 formats as "5.00" before the currency wraps it; the NoDecimals
   * variants give "5" yet keep "5.25".
   */
  val formattedAmount = currency.formatAmount(
    NumberFormat.getInstance().apply {
      minimumFractionDigits = 2
    }.format(amount)
  )

  val formattedAmountNoDecimals = currency.formatAmount(
    NumberFormat.getInstance().apply {
      minimumFractionDigits = 0
    }.format(amount)
  )

  val formattedPlain = NumberFormat.getInstance().apply {
    minimumFractionDigits = 2
  }.format(amount)

  val formattedPlainNoDecimals = NumberFormat.getInstance().apply {
    minimumFractionDigits = 0
  }.format(amount)

  operator fun plus(other: Money): Money {
    // Different currencies are refused with an AssertionError, never converted.
    if (currency.isoCode != other.currency.isoCode) throw AssertionError("Different ISO codes")
    return Money(amount = amount + other.amount, currencyIsoCode = currency.isoCode)
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeDouble(amount)
    dest.writeParcelable(currency, flags)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Money) return false
    // compareTo makes NaN equal NaN and keeps 0.0 apart from -0.0, in line with Double.hashCode.
    if (amount.compareTo(other.amount) != 0) return false
    if (currency.isoCode != other.currency.isoCode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = amount.hashCode()
    result = 31 * result + currency.isoCode.hashCode()
    return result
  }

  override fun toString() = "Money(amount=$amount, currency=$currency)"

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Money> {
      override fun createFromParcel(source: Parcel): Money = Money(source.readDouble(), source.readParcelable<Currency>(Money::class.java.classLoader)!!)
      override fun newArray(size: Int): Array<Money?> = arrayOfNulls(size)
    }

    val ZERO = Money(amount = 0.0, currency = Currency.EUR)

    fun Money.withAmount(amount: Double) = Money(amount = amount, currency = currency)
  }
}
