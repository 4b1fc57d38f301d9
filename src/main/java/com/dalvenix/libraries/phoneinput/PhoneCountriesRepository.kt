/*
 * Builds the country list by reading the raw phone_country_codes JSON on the background dispatcher
 * and parsing it into an array of arrays. Each inner array gives name, ISO code and dial digits,
 * with an optional fourth priority value, and becomes one PhoneCountry with its flag resource
 * resolved here.
 */
package com.dalvenix.libraries.phoneinput

import android.content.Context
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.flags.GetFlagResIdForCountryIsoCode
import com.dalvenix.libraries.json.asArray
import com.dalvenix.libraries.json.asPrimitive
import com.dalvenix.libraries.json.asString
import com.dalvenix.libraries.json.parseToDalvenixElement
import kotlinx.coroutines.withContext

class PhoneCountriesRepository(
    private val dispatchers: CoroutineDispatchers,
    private val context: Context,
    private val flagResIdProvider: GetFlagResIdForCountryIsoCode,
) {
    suspend fun getPhoneCountries() = withContext(dispatchers.background) {
        context.resources
            .openRawResource(R.raw.phone_country_codes)
            .bufferedReader()
            .use { it.readText() }
            .parseToDalvenixElement()
            .asArray()
            .map { element ->
                element.asArray().run {
                    val name = first().asString()
                    // Uppercased so flag lookup and later iso2Code comparisons use one case.
                    val isoCode = get(1).asString().uppercase()
                    // Digits "44" become "+44".
                    val dialCode = "+%s".format(get(2).asString())
                    val flagResId = flagResIdProvider.getFlagResId(isoCode)
                    // Three entries give null, a fourth with null content gives -1, and content
                    // that is not an integer makes toInt throw.
                    val priority = if (size > 3) get(3).asPrimitive().contentOrNull?.toInt() ?: -1 else null

                    PhoneCountry(
                        name = name,
                        iso2Code = isoCode,
                        dialCode = dialCode,
                        flagResId = flagResId,
                        priority = priority,
                    )
                }
            }
    }
}
