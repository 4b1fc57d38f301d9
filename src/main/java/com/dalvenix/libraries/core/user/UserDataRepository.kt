/*
 * Persists UserData as one JSON string under a single preferences key. Loading decodes it and
 * fails after logging when it is absent or unparsable; status updates rewrite the whole record,
 * and the validity check turns a failed load into false.
 */
package com.dalvenix.libraries.core.user

import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.json.json
import kotlinx.serialization.builtins.nullable

class UserDataRepository(
    private val preferences: PreferencesRepository
) {
    private var isVideoVerificationRequired by preferences.booleanPreference("extraVideoVerificationRequired", false)

    fun loadUserData(): UserData {
        var userData: UserData? = null
        try {
            // A missing key yields the empty default, which becomes null so no decode is
            // attempted.
            val string = preferences.getString(USER_DATA_KEY, "").takeIf { it.isNotEmpty() }
            if (string != null) {
                userData = json.decodeFromString(UserData.serializer().nullable, string)
            }
        } catch (exception: Exception) {
            Logger.logException(Exception("getObject, key = $USER_DATA_KEY", exception))
            val string = preferences.getString(USER_DATA_KEY, "")
            if (string.isEmpty()) {
                Logger.logException(Exception("UserData is missing from preferences", exception))
            } else {
                // The stored value holds the secret key, so only its length is logged
                Logger.logException(
                    Exception("Parsing user data failed. The string length was: ${string.length}", exception)
                )
            }
        }
        // Throws NullPointerException when nothing was stored, decoding failed, or the JSON was
        // the literal null that the nullable serializer accepts.
        return userData!!
    }

    fun saveUserData(userData: UserData) {
        val string = json.encodeToString(UserData.serializer(), userData)
        preferences.putString(USER_DATA_KEY, string)
    }

    fun updatePersonalInfoStatus(status: PersonalInfoStatus) {
        // Read-modify-write of the whole record, so loadUserData's exception propagates when no
        // record exists.
        saveUserData(userData = loadUserData().copy(personalInfoStatus = status))
    }

    fun isUserDataValid(): Boolean {
        var valid = false

        // Trimmed so whitespace-only content counts as missing without logging an exception.
        val stringFromPreferences = preferences.getString(USER_DATA_KEY, "").trim()
        if (stringFromPreferences.isEmpty()) {
            return valid
        }

        try {
            loadUserData()
            valid = true
        } catch (exception: Exception) {
            Logger.logExceptionWithMessage(
                exception,
                "stringFromPreferences length=${stringFromPreferences.length}"
            )
        }

        return valid
    }

    companion object {
        private const val USER_DATA_KEY = "user_data"
    }
}
