/*
 * Keeps a local database of locations in step with a paged remote API and serves the stored rows
 * as flows of DalvenixLocation. updateLocations reads the saved app-version key and sync marker
 * from preferences, requests pages of FETCH_COUNT, inserts each page through the DAO and finally
 * saves the newest marker. getClosestLocations and getLocationsInBounds only read the DAO, so they
 * reflect whatever the sync has stored and emit again when the table changes. getLocationDetails
 * calls the API directly without caching, and getCountriesLatLng parses a bundled raw JSON
 * resource.
 */
package com.dalvenix.features.map.domain

import android.content.Context
import android.location.Location
import com.dalvenix.features.map.R
import com.dalvenix.features.map.data.DalvenixLocation
import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.features.map.data.CountryLatLng
import com.dalvenix.features.map.data.LocationDbModel
import com.dalvenix.features.map.data.LocationsApiService
import com.dalvenix.features.map.data.LocationsDao
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.json.asJsonArray
import com.dalvenix.libraries.json.parseToDalvenixElement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class LocationsRepository(
    private val dao: LocationsDao,
    private val apiService: LocationsApiService,
    private val mapper: LocationsMapper,
    val preferences: PreferencesRepository,
    private val appVersion: Int,
    private val dispatchers: CoroutineDispatchers
) {

    /**
     * A Left failure from the API is returned unchanged; on success four fields of the response
     * are copied into LocationDetails.
     */
    suspend fun getLocationDetails(
        id: Long
    ): Either<Failure, LocationDetails> =
        when(val locationResult = apiService.getLocation(id)) {
            is Either.Left -> locationResult
            is Either.Right -> Either.Right(LocationDetails(
                locationResult.value.postCodeAndCity,
                locationResult.value.workingHours,
                locationResult.value.addressLine,
                locationResult.value.partnerName
            ))
        }

    suspend fun updateLocations() {
        val sharedPreferences = preferences.preferences
        // Defaults to 0 when the key was never written, so a first run always takes the reset
        // branch below.
        val lastAppVersion = sharedPreferences.getInt(LAST_APP_VERSION, 0)
        var lastSyncDate: String? = preferences.getString(LAST_SYNC_DATE, "")

        // Older app versions force a full resync
        if (lastAppVersion <= 506000) {
            // commit writes synchronously; once appVersion is stored, later calls skip the reset
            // as long as appVersion is above the threshold.
            sharedPreferences.edit().putInt(LAST_APP_VERSION, appVersion).commit()
            preferences.putString(LAST_SYNC_DATE, "")
            lastSyncDate = null
        } else if (lastSyncDate.isNullOrEmpty()) {
            // An empty stored marker is turned into null, so the API receives null rather than an
            // empty string.
            lastSyncDate = null
        }

        var fetchCount = FETCH_COUNT
        var locationResponses = apiService.getLocations(fetchCount, lastSyncDate)

        while (true) {
            when (locationResponses) {
                is Either.Left -> {
                    // Clearing the marker before throwing means the next call starts again from a
                    // null marker.
                    preferences.putString(LAST_SYNC_DATE, "")
                    throw Exception(locationResponses.value.toString())
                }
                is Either.Right -> {
                    val result = locationResponses.value
                    try {
                        // If mapping or insertion throws, the exception is logged and rethrown
                        // before any marker is saved, so preferences keep the previous value.
                        dao.insertLocations(mapper.toDbModels(result.locations))
                    } catch (exception: Throwable) {
                        Logger.logFormatted(
                            "Error while inserting fetched locations into database",
                            exception
                        )
                        throw exception
                    }
                    // A page without lastSyncDateUtc keeps the marker from the previous page.
                    result.lastSyncDateUtc?.let {
                        lastSyncDate = it
                    }
                    // A page smaller than the requested size means everything has been fetched
                    if (result.locations.size != fetchCount) {
                        // With FETCH_COUNT 500, a page of 500 triggers another request using the
                        // updated marker, while a page of 320 ends the loop and persists the
                        // marker. A final page of exactly 500 costs one extra request that returns
                        // fewer rows.
                        preferences.putString(LAST_SYNC_DATE, lastSyncDate ?: "")
                        break
                    } else {
                        locationResponses = apiService.getLocations(fetchCount, lastSyncDate)
                    }
                }
            }
        }
    }

    suspend fun getCountriesLatLng(context: Context): Map<String, LatLngDalvenix> {
        // The raw resource is read and parsed on the background dispatcher.
        return withContext(dispatchers.background) {
            val json = context.resources
                .openRawResource(R.raw.europe_countries_lat_lon)
                .bufferedReader()
                .use { it.readText() }
                .parseToDalvenixElement()
                .asJsonArray()

            // Each array element is turned back into a string and decoded on its own. With
            // associate, a repeated country code keeps its last entry.
            json.map {
                Json.decodeFromString(
                    CountryLatLng.serializer(),
                    it.toString()
                )
            }.associate { it.countryIsoCode to it.latLngUniversal }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getClosestLocations(
        filter: LocationsFilter,
        latitude: Double,
        longitude: Double
    ): Flow<List<DalvenixLocation>> {
        // Passes the coordinates and one flag per filter value, of which only the flag matching
        // filter is true.
        val flow = dao.getFilteredLocations(
            latitude, longitude, filter == LocationsFilter.ALL_LOCATIONS,
            filter == LocationsFilter.PAYOUTS, filter == LocationsFilter.ATM, filter == LocationsFilter.PAYMENTS,
            filter == LocationsFilter.CARD, filter == LocationsFilter.ABON
        ) as Flow<List<LocationDbModel>>
        // Each time the DAO flow emits, the whole list is mapped again.
        return flow.map {
            mapper.toDalvenixLocations(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getLocationsInBounds(
        filter: LocationsFilter,
        latitude: Double,
        longitude: Double,
        radius: Double
    ): Flow<List<DalvenixLocation>> {
        // Reads the whole table and filters in memory on every emission, first by the category
        // flag and then by distance.
        return (dao.getAllLocations() as Flow<List<LocationDbModel>>).map { locations ->
            val filteredLocations = when (filter) {
                LocationsFilter.ALL_LOCATIONS -> locations
                LocationsFilter.ATM -> locations.filter { it.atmLocation }
                LocationsFilter.PAYOUTS -> locations.filter { it.payoutLocation }
                LocationsFilter.PAYMENTS -> locations.filter { it.paymentLocation }
                LocationsFilter.CARD -> locations.filter { it.dalvenixCardLocation }
                LocationsFilter.ABON -> locations.filter { it.abonLocation }
            }

            val inBoundsLocations = filteredLocations.filter {
                val desiredLocation = Location("").apply {
                    this.latitude = latitude
                    this.longitude = longitude
                }

                val locationToCompare = Location("").apply {
                    this.latitude = it.lat
                    this.longitude = it.lng
                }

                // Location.distanceTo returns metres, so radius is in metres, and a row exactly on
                // the boundary is included.
                desiredLocation.distanceTo(locationToCompare) <= radius
            }

            mapper.toDalvenixLocations(inBoundsLocations)
        }
    }

    companion object {
        private const val LAST_APP_VERSION = "key_last_app_version"
        private const val LAST_SYNC_DATE = "key_last_sync_date"
        /**
         * Used both as the requested page size and as the check that decides whether another page
         * is fetched.
         */
        private const val FETCH_COUNT = 500
    }
}
