/*
 * Finds a flag drawable by country code, so "DE" resolves to flag_de. getIdentifier returns 0 when
 * no such drawable exists.
 */
package com.dalvenix.libraries.flags

import android.content.Context
import android.content.res.Resources

class GetFlagResIdForCountryIsoCode(context: Context) {
    private val resources = context.resources
    private val packageName = context.packageName
    fun getFlagResId(iso2Code: String) =
        resources.getIdentifier("flag_${iso2Code.lowercase()}", "drawable", packageName)
}
