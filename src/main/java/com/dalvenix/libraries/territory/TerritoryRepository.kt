/*
 * Keeps the active territory list from the API service in memory and the selected territory as
 * JSON in preferences. Lookups are served from the cached list, and a refresh runs only while that
 * list is empty. A successful refresh with no stored selection picks a default, sends it to the
 * server, stores it and then caches the list. Changing the selection can sync it through
 * setTerritory before it is saved.
 */
package com.dalvenix.libraries.territory

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.json.json
import timber.log.Timber
import java.util.Locale

class TerritoryRepository(
    private val apiService: TerritoryApiService,
    private val preferences: PreferencesRepository,
    private val defaultCountryCode: String,
) {
    /**
     * Empty until a refresh succeeds; an empty fetch result leaves it empty, so each later lookup
     * fetches again.
     */
    var territories = emptyList<Territory>()

    suspend fun getTerritoryByCountryCode(countryCode: String): Territory? {
        val either =
            if (territories.isNotEmpty()) {
                Either.Right(territories)
            } else {
                refreshActiveTerritories()
            }

        if (either is Either.Right) {
            val allTerritories = either.value
            // Matching ignores case, so "us" finds a territory coded "US"; returns null when
            // nothing matches or the fetch failed.
            return allTerritories.firstOrNull { it.code.equals(countryCode, ignoreCase = true) }
        } else {
            return null
        }
    }

    suspend fun refreshActiveTerritories(): Either<Failure, List<Territory>> {
        val response = apiService.getActiveTerritories()
        // A failed fetch is returned unchanged and leaves the cache and the stored selection as
        // they were.
        if (response is Either.Left) {
            return response
        }

        val newTerritories = (response as Either.Right).value

        // Read the stored territory; an empty or unparsable value counts as none
        val key = "territory"
        var territory: Territory? =
            try {
                val stored = preferences.getString(key, "").takeIf { it.isNotEmpty() }
                if (stored != null) {
                    json.decodeFromString(Territory.serializer(), stored)
                } else {
                    null
                }
            } catch (e: Exception) {
                Logger.logException(Exception("getObject, key = $key", e))
                if (key == "user_data") {
                    val stored = preferences.getString(key, "")
                    if (stored.isEmpty()) {
                        Logger.logException(Exception("UserData is missing from preferences", e))
                    } else {
                        Logger.logException(Exception("Parsing user data failed. The string value was: $stored", e))
                    }
                }
                null
            }

        // Nothing stored yet: select the default territory and sync it
        if (territory == null) {
            // This match is exact and case-sensitive, unlike the lookup in
            // getTerritoryByCountryCode.
            val defaultTerritory =
                newTerritories.firstOrNull { it.code == defaultCountryCode }
                    ?: GetTerritoryUseCase.DEFAULT_TERRITORY

            // Falls back to the first active territory when the default is not offered; an empty
            // list leaves the selection unset.
            territory = newTerritories.firstOrNull { it == defaultTerritory } ?: newTerritories.firstOrNull()
            if (territory != null) {
                updateSelectedTerritory(territory, shouldSync = true)
            }
        }

        // The cache is replaced even when a stored selection exists; that selection is not checked
        // against the new list.
        territories = newTerritories
        return Either.Right(newTerritories)
    }

    suspend fun setTerritory(territory: Territory) {
        // Locale.US keeps locale rules such as the Turkish dotless i out of the code; a failure is
        // only logged, never returned.
        val request = SetTerritoryBody(countryCode = territory.code.uppercase(Locale.US))
        val response = apiService.setTerritory(request)
        if (response is Either.Left) {
            Timber.e(Exception("SetTerritory failed: ${response.value}"))
        }
    }

    suspend fun updateSelectedTerritory(
        territory: Territory?,
        shouldSync: Boolean,
    ) {
        if (shouldSync) {
            // When syncing, the territory must be non-null, or the !! throws NullPointerException.
            setTerritory(territory!!)
        }
        // A null territory is stored as an empty string, which the next refresh reads as no
        // selection and replaces with the default.
        val value =
            if (territory != null) {
                json.encodeToString(Territory.serializer(), territory)
            } else {
                ""
            }
        preferences.putString("territory", value)
    }
}
