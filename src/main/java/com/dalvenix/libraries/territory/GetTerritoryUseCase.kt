/*
 * Reads the saved territory from preferences as JSON and returns DEFAULT_TERRITORY when nothing is
 * saved, the stored JSON is null, or decoding fails.
 */
package com.dalvenix.libraries.territory

import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.json.json
import kotlinx.serialization.builtins.nullable

class GetTerritoryUseCase(private val preferencesRepository: PreferencesRepository) : () -> Territory {

    companion object {
        val DEFAULT_TERRITORY = Territory("DE", "Njemačka")
    }

    override fun invoke(): Territory {
        val key = "territory"
        var territory: Territory? = null
        try {
            // An empty string, which is also the default for a missing key, counts as no saved
            // value and skips decoding.
            val string = preferencesRepository.getString(key, "").takeIf { it.isNotEmpty() }
            if (string != null) {
                territory = json.decodeFromString(Territory.serializer().nullable, string)
            }
        } catch (e: Exception) {
            Logger.logException(Exception("getObject, key = $key", e))
            if (key == "user_data") {
                val value = preferencesRepository.getString(key, "")
                if (value.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $value", e))
                }
            }
        }
        return territory ?: DEFAULT_TERRITORY
    }

}
