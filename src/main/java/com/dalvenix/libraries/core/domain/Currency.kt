/*
 * Models the supported currencies as Parcelable singletons, each with a name resource, a flag
 * image and a code, plus Other for any code that has no object of its own. fromIsoCode turns a
 * code string into one of these values, and getName and formatAmount turn a value into display
 * text. Other is a plain class, so it carries its own Parcel format and equality.
 */
package com.dalvenix.libraries.core.domain

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlinx.parcelize.Parcelize

sealed class Currency(
    val nameRes: Int,
    val image: Image,
    private val code: String,
) : Parcelable {

    /**
     * Open so that Other can supply its own isoCode; for the singletons it returns the constructor
     * code.
     */
    open val isoCode
        get() = code
    /**
     * Reads code rather than isoCode because Other's overridden isoCode is not yet set while this
     * base constructor runs.
     */
    val displayCode = code
    protected val amountFirst = true

    /** The localized name; with a nameRes of 0 (no string resource, as for Other) the ISO code. */
    fun getName(context: Context): String = if (nameRes != 0) context.getString(nameRes) else isoCode

    /**
     * With amountFirst true, "12.50" on EUR gives "12.50", then a non-breaking space, then "EUR",
     * which keeps the amount and the code on one line.
     */
    fun formatAmount(amount: String) = if (amountFirst) {
        "%s\u00A0$displayCode".format(amount)
    } else "$displayCode%s".format(amount)

    @Parcelize
    object BAM : Currency(
        R.string.currency_BAM,
        Image.ofResource(R.drawable.flag_bih),
        "BAM",
    )
    @Parcelize
    object BGN : Currency(
        R.string.currency_BGN,
        Image.ofResource(R.drawable.flag_bgr),
        "BGN",
    )
    @Parcelize
    object CHF : Currency(
        R.string.currency_CHF,
        Image.ofResource(R.drawable.flag_che),
        "CHF",
    )
    @Parcelize
    object CZK : Currency(
        R.string.currency_CZK,
        Image.ofResource(R.drawable.flag_cze),
        "CZK",
    )
    @Parcelize
    object DKK : Currency(
        R.string.currency_DKK,
        Image.ofResource(R.drawable.flag_dnk),
        "DKK",
    )
    @Parcelize
    object EUR : Currency(
        R.string.currency_EUR,
        Image.ofResource(R.drawable.flag_eur),
        "EUR",
    )
    @Parcelize
    object GBP : Currency(
        R.string.currency_GBP,
        Image.ofResource(R.drawable.flag_gbr),
        "GBP",
    )
    @Parcelize
    object HRK : Currency(
        R.string.currency_HRK,
        Image.ofResource(R.drawable.flag_hrv),
        "HRK",
    )
    @Parcelize
    object HUF : Currency(
        R.string.currency_HUF,
        Image.ofResource(R.drawable.flag_hun),
        "HUF",
    )
    @Parcelize
    object PLN : Currency(
        R.string.currency_PLN,
        Image.ofResource(R.drawable.flag_pol),
        "PLN",
    )
    @Parcelize
    object RON : Currency(
        R.string.currency_RON,
        Image.ofResource(R.drawable.flag_rou),
        "RON",
    )
    @Parcelize
    object SEK : Currency(
        R.string.currency_SEK,
        Image.ofResource(R.drawable.flag_swe),
        "SEK",
    )
    @Parcelize
    object TRY : Currency(
        R.string.currency_TRY,
        Image.ofResource(R.drawable.flag_tur),
        "TRY",
    )
    @Parcelize
    object USD : Currency(
        R.string.currency_USD,
        Image.ofResource(R.drawable.flag_usa),
        "USD",
    )

    /**
     * Wraps any code without its own object, with no name resource (so getName shows the code) and
     * an empty image.
     */
    class Other(override val isoCode: String) : Currency(
        0,
        Image.Empty,
        isoCode
    ) {
        // Writes only isoCode; CREATOR below reads it back in the same order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(isoCode)
        }

        override fun describeContents() = 0

        // Compares by isoCode, so two Other("XYZ") instances are equal and hash alike, which the
        // adapter's selected-row check depends on.
        override fun equals(other: Any?) = other is Other && other.isoCode == isoCode

        override fun hashCode() = isoCode.hashCode()

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Other> {
                // The non-null assertion throws if the parcel yields a null string here.
                override fun createFromParcel(parcel: Parcel) =
                    Other(parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<Other>(size)
            }
        }
    }

    override fun toString() = displayCode

    companion object {

        /**
         * Matches exactly and with case: "EUR" returns the EUR object, while "eur" or "ABC"
         * becomes a new Other instance.
         */
        fun fromIsoCode(isoCode: String) = when (isoCode) {
            BAM.isoCode -> BAM
            BGN.isoCode -> BGN
            CZK.isoCode -> CZK
            DKK.isoCode -> DKK
            EUR.isoCode -> EUR
            GBP.isoCode -> GBP
            HRK.isoCode -> HRK
            HUF.isoCode -> HUF
            PLN.isoCode -> PLN
            RON.isoCode -> RON
            SEK.isoCode -> SEK
            USD.isoCode -> USD
            TRY.isoCode -> TRY
            CHF.isoCode -> CHF
            else -> Other(isoCode)
        }
    }
}
