/*
 * Keeps Settings in a memory field backed by a JSON string in preferences, and refreshes them from
 * SettingsApiService. getSettings returns the cached copy unless a refresh is forced or nothing is
 * cached. refreshSettings fetches with the user's application ID and territory code, then stores a
 * successful result in both places, while a failure changes neither.
 */
package com.dalvenix.libraries.settings.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import kotlinx.serialization.builtins.nullable
import org.koin.core.component.KoinComponent
import java.util.Locale

class SettingsRepository(
    private val preferencesRepository: PreferencesRepository,
    private val userDataRepository: UserDataRepository,
    private val appVersion: String,
    private val settingsApiService: SettingsApiService,
    private val getTerritoryUseCase: GetTerritoryUseCase
) : KoinComponent {

    /**
     * Null means not yet loaded or nothing stored, so preferences are read again on the next call.
     */
    private var cachedSettings: Settings? = null


    fun readCachedSettings(): Settings? {
        if (cachedSettings == null)
            cachedSettings = try {
                // An empty stored string yields null without decoding; a decode error is logged in
                // the catch and also yields null.
                preferencesRepository.getString(SETTINGS_KEY, defaultValue = "")
                    .takeIf { it.isNotEmpty() }
                    ?.let { json.decodeFromString(Settings.serializer().nullable, it) }
            } catch (ex: Exception) {
                Logger.logException(Exception("getObject, key = $SETTINGS_KEY", ex))
                if (SETTINGS_KEY == USER_DATA_KEY) {
                    val value =
                        preferencesRepository.getString(SETTINGS_KEY, defaultValue = "")
                    if (value.isEmpty())
                        Logger.logException(Exception("UserData is missing from preferences", ex))
                    else
                        Logger.logException(
                            Exception("Parsing user data failed. The string value was: $value", ex)
                        )
                }
                null
            }
        return cachedSettings
    }

    internal suspend fun getSettings(
        forceRefresh: Boolean
    ): Either<Failure, Settings> {
        val cached = readCachedSettings()

        // Without force, a cached value means no network request is made.
        return if (forceRefresh || cached == null) {
            refreshSettings()
        } else {
            Either.Right(cached)
        }
    }

    internal suspend fun refreshSettings(): Either<Failure, Settings> {
        // Null when user data is not valid, so the request is sent without an application ID.
        val applicationId = userDataRepository.takeIf { it.isUserDataValid() }?.loadUserData()?.applicationId
        // Locale.US keeps the uppercasing independent of the device locale's casing rules.
        val countryCode = getTerritoryUseCase().code.uppercase(Locale.US)

        val freshSettings = settingsApiService.fetchSettings(
            appVersion = appVersion,
            applicationId = applicationId,
            countryCode = countryCode,
            applicationTypeId = 1
        )

        when (freshSettings) {
            is Either.Left -> return freshSettings
            is Either.Right -> {
                // Persisting the JSON as well lets readCachedSettings restore the same settings
                // once the memory field is gone, such as in a new process.
                cachedSettings = freshSettings.value
                preferencesRepository.putString(
                    SETTINGS_KEY,
                    freshSettings.value?.let { json.encodeToString(Settings.serializer(), it) } ?: ""
                )
            }
        }

        return Either.Right(freshSettings.value)
    }

    companion object {
        private const val SETTINGS_KEY = "settings"
        private const val USER_DATA_KEY = "user_data"
    }
}
