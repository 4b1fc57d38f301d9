/*
 * Models the choices of a transaction period filter: one calendar month, all periods, or an Empty
 * placeholder. Each choice gives start and end bounds and a label built from string resources.
 * Each also implements Parcelable by hand, so it can be written to a Parcel and rebuilt from one.
 * OneMonth derives its bounds from local midnight on the month's first day in the system zone,
 * expressed again as UTC wall-clock time. All and Empty are singletons whose parcel form is one
 * int that is read back and ignored.
 */
package com.dalvenix.features.transactions.list.filter.period

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.dalvenix.features.transactions.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

sealed interface PeriodFilter : Parcelable {
    val start: LocalDateTime?
    val end: LocalDateTime?

    fun getLabel(context: Context): String

    class OneMonth(val year: Int, val month: Int) : PeriodFilter {
        /**
         * Needs month in 1..12, or ZonedDateTime.of throws. With a system zone at UTC+2, month 3
         * starts at 22:00 UTC on the last day of month 2.
         */
        override val start: LocalDateTime?
            get() =
                ZonedDateTime
                    .of(year, month, 1, 0, 0, 0, 0, ZoneId.systemDefault())
                    .withZoneSameInstant(utcZone)
                    .toLocalDateTime()
        /**
         * Moves start forward one calendar month with plusMonths, which clamps the day of month to
         * the length of the target month.
         */
        override val end: LocalDateTime?
            get() = start?.plusMonths(1)

        override fun describeContents(): Int = 0

        override fun getLabel(context: Context): String {
            // Month 1 picks index 0 of monthLabelIds. The label is the month abbreviation, a
            // space, the year and a full stop.
            val baseString = "${context.getString(monthLabelIds[month - 1])} $year."
            if (baseString.isEmpty()) return baseString

            // Title-cases the first character using the current configuration locale
            return StringBuilder()
                .also {
                    val first = baseString.first()
                    // Only a lowercase first character is changed; any other first character is
                    // copied as is.
                    if (first.isLowerCase()) {
                        // API 24 and above read the first entry of the configuration's locale
                        // list; older versions use the single locale field.
                        val locale: Locale =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                context.resources.configuration.locales[0]!!
                            } else {
                                context.resources.configuration.locale!!
                            }
                        val firstUpper = first.uppercase(locale)
                        // Some characters uppercase to several, as 'ß' to "SS". The first is kept
                        // and the rest lowercased, giving "Ss", except for 'ŉ', whose full
                        // uppercase form is kept.
                        if (firstUpper.length > 1) {
                            if (first != 'ŉ') {
                                it.append(firstUpper.first()).append(firstUpper.substring(1).lowercase())
                            } else {
                                it.append(firstUpper)
                            }
                        } else if (firstUpper == first.uppercase()) {
                            // When the locale gives the same result as the default uppercase,
                            // titlecaseChar is used, which differs for digraphs such as 'ǆ'
                            // becoming 'ǅ'.
                            it.append(first.titlecaseChar())
                        } else {
                            // Otherwise the locale-specific form is used, as Turkish 'i' becoming
                            // 'İ'.
                            it.append(firstUpper)
                        }
                    } else {
                        it.append(first)
                    }
                    it.append(baseString.substring(1))
                }.toString()
        }

        override fun toString(): String =
            StringBuilder()
                .append("OneMonth(year=")
                .append(year)
                .append(", month=")
                .append(month)
                .append(")")
                .toString()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OneMonth) return false

            if (year != other.year) return false
            return month == other.month
        }

        /**
         * Matches equals by mixing only year and month: year 5, month 3 gives 31 * 5 + 3 = 158.
         */
        override fun hashCode(): Int {
            var result = year
            result = 31 * result + month
            return result
        }

        companion object CREATOR : Parcelable.Creator<OneMonth> {
            /**
             * Reads year, then month, in the same order writeToParcel writes them; reading them in
             * another order would swap the two fields.
             */
            override fun createFromParcel(parcel: Parcel): OneMonth =
                OneMonth(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<OneMonth?> = arrayOfNulls(size)

            val monthLabelIds =
                listOf(
                    R.string.montnAbbreviationJanuary,
                    R.string.montnAbbreviationFebruary,
                    R.string.montnAbbreviationMarch,
                    R.string.montnAbbreviationApril,
                    R.string.montnAbbreviationMay,
                    R.string.montnAbbreviationJune,
                    R.string.montnAbbreviationJuly,
                    R.string.montnAbbreviationAugust,
                    R.string.montnAbbreviationSeptember,
                    R.string.montnAbbreviationOctober,
                    R.string.montnAbbreviationNovember,
                    R.string.montnAbbreviationDecember,
                )
            val utcZone: ZoneId = ZoneId.of("UTC")
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(year)
            parcel.writeInt(month)
        }
    }

    data object All : PeriodFilter {
        override val start: LocalDateTime?
            get() = null
        override val end: LocalDateTime?
            get() = null

        override fun describeContents(): Int = 0

        override fun getLabel(context: Context): String =
            context
                .getString(R.string.allPeriods)

        /**
         * JvmField makes CREATOR a static field on All, which is where the Parcelable machinery
         * looks it up.
         */
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<All> {
                override fun createFromParcel(parcel: Parcel): All {
                    // Consumes the marker int so the parcel's read position stays aligned, then
                    // returns the singleton so identity comparisons still hold.
                    parcel.readInt()
                    return this@All
                }

                override fun newArray(size: Int): Array<All?> = arrayOfNulls(size)
            }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // A marker only; its value is ignored when it is read back.
            parcel.writeInt(1)
        }
    }

    data object Empty : PeriodFilter {
        override val start: LocalDateTime?
            get() = LocalDateTime.now()
        override val end: LocalDateTime?
            get() = LocalDateTime.now()

        override fun describeContents(): Int = 0

        override fun getLabel(context: Context): String = ""

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<Empty> {
                override fun createFromParcel(parcel: Parcel): Empty {
                    parcel.readInt()
                    return this@Empty
                }

                override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
            }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeInt(1)
        }
    }
}
