/*
 * Returns the coordinates of the configured country, using a JSON copy cached in the repository's
 * preferences when it is present and matches that country. Otherwise it rebuilds the entry from
 * the repository's country table and writes it back, so later calls skip the table lookup.
 */
package com.dalvenix.features.map.domain

import android.content.Context
import com.dalvenix.features.map.data.CountryLatLng
import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.json.json
import kotlinx.serialization.builtins.nullable

class LocationsHelper(
    private val context: Context,
    private val repository: LocationsRepository,
    private val countryIsoCode: String
) {
    suspend fun getCountryLatLng(): LatLngDalvenix {
        val preferences = repository.preferences
        // An empty stored string becomes null through takeIf, so no decoding is tried when nothing
        // is cached.
        var countryLatLng: CountryLatLng? = try {
            preferences.getString("key_country_latlng", "")
                .takeIf { it.isNotEmpty() }
                ?.let { json.decodeFromString(CountryLatLng.serializer().nullable, it) }
        } catch (e: Exception) {
            Logger.logException(Exception("getObject, key = key_country_latlng", e))
            if ("key_country_latlng" == "user_data") {
                val value = preferences.getString("key_country_latlng", "")
                if (value.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $value", e))
                }
            }
            // A value that cannot be parsed is logged and then treated like a missing cache, which
            // leads to a refresh below.
            null
        }
        // The cached coordinates are refreshed when they belong to another country
        if (countryLatLng == null || countryLatLng.countryIsoCode != countryIsoCode) {
            val countriesLatLng = repository.getCountriesLatLng(context)
            // The table must contain countryIsoCode, because otherwise the !! throws a
            // NullPointerException.
            val latLngUniversal: LatLngDalvenix = countriesLatLng[countryIsoCode]!!

            countryLatLng = CountryLatLng(countryIsoCode, latLngUniversal)
            repository.preferences.putString(
                "key_country_latlng",
                json.encodeToString(CountryLatLng.serializer(), countryLatLng)
            )
        }
        // By this point countryLatLng is either the matching cached entry or the freshly stored
        // one.
        return countryLatLng.latLngUniversal
    }
}
