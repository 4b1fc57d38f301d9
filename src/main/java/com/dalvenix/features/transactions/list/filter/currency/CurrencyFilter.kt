/*
 * Models a currency-filter choice as either the catch-all option or one specific currency. Each
 * variant supplies its own icon, localized label and search match, and can be parcelled. All
 * carries a null code and currency, while One takes its code from the currency's ISO code.
 */
package com.dalvenix.features.transactions.list.filter.currency

import android.content.Context
import android.os.Parcelable
import com.dalvenix.features.transactions.R
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.parcelize.Parcelize

sealed interface CurrencyFilter : Parcelable {
    /**
     * Null only for All; the adapter and diff callback compare filters by this value.
     */
    val code: String?
    val currency: Currency?

    fun getIcon(context: Context): Image
    fun getDisplayName(context: Context): String
    fun matchesQuery(context: Context, query: String): Boolean

    @Parcelize
    object All : CurrencyFilter {
        override val code: String? = null

        override val currency: Currency? = null

        override fun getIcon(context: Context): Image {
            return Image.ofResource(R.drawable.img_country_all)
        }

        override fun getDisplayName(context: Context): String {
            return context.getString(R.string.all)
        }

        /**
         * Returns true for any query, including an empty one.
         */
        override fun matchesQuery(context: Context, query: String): Boolean {
            return true
        }
    }

    @Parcelize
    data class One(override val currency: Currency) : CurrencyFilter {
        override val code: String
            get() = currency.isoCode

        override fun getIcon(context: Context): Image {
            // The country code for the flag comes from looking up the ISO code in
            // Image.currencyCountryCodes.
            return Image.ofFlag(context, Image.currencyCountryCodes[currency.isoCode])
        }

        override fun getDisplayName(context: Context): String {
            return currency.getName(context)
        }

        override fun matchesQuery(context: Context, query: String): Boolean {
            // Either field may match, ignoring case, so "eur" matches a currency whose ISO code is
            // "EUR" even if its localized name lacks those letters; an empty query matches every
            // currency.
            return getDisplayName(context).contains(query, ignoreCase = true) ||
                currency.isoCode.contains(query, ignoreCase = true)
        }
    }
}
