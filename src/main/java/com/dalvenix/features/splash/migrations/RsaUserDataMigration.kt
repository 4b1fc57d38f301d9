/*
 * Checks that a non-blank user_data value can still be read by the repository, and rewrites it
 * from an older layout when it cannot. On a load failure it parses the value with Gson into
 * OldUserData, turns the numeric status into a PersonalInfoStatus and saves a new UserData. If
 * that fallback throws as well, the exception is logged and the preferences are reset.
 */
package com.dalvenix.features.splash.migrations

import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserData
import com.google.gson.GsonBuilder
import com.nimbusds.jose.jwk.RSAKey

class RsaUserDataMigration(
   private val preferences: PreferencesRepository,
   private val userDataRepository: com.dalvenix.libraries.core.user.UserDataRepository,
) : Migration {
    /**
     * Lazy, so a Gson instance is only built when the fallback path runs.
     */
    private val gson by lazy {
        GsonBuilder().create()
    }

    override fun migrate() {
        // trim makes a whitespace-only value count as empty, so nothing runs for it.
        if (preferences.getString(KEY_USER_DATA, "").trim().isNotEmpty()) {
            try {
                // The loaded result is discarded; the call only serves as a test of whether the
                // current format can be read.
                userDataRepository.loadUserData()
            } catch (_: Exception) {
                // Stored data can't be read in the current format, fall back to the old one
                try {
                    val serialUserData = preferences.getString(KEY_USER_DATA, "")
                    val oldUser = gson.fromJson(serialUserData, OldUserData::class.java)
                    val personalInfoStatus = PersonalInfoStatus.fromCode(
                        oldUser.personalInfoStatus ?: PersonalInfoStatus.NotVerified.instance.code
                    )

                    userDataRepository.saveUserData(
                        UserData(
                            applicationId = oldUser.applicationId,
                            secretKey = oldUser.secretKey.orEmpty(),
                            rsaKey = oldUser.rsaKey,
                            personalInfoStatus = personalInfoStatus,
                        )
                    )
                } catch (ex: Exception) {
                    Logger.logExceptionWithMessage(ex, "Error migrating from oldUserData.")

                    // Reached only when neither the current nor the old layout can be read.
                    preferences.resetPreferences()
                }
            }
        }
    }

    /**
     * Gson fills these fields by reflection, so the names must match the keys in the stored JSON.
     */
    private data class OldUserData(
        val applicationId: String,
        val secretKey: String?,
        val rsaKey: RSAKey,
        val personalInfoStatus: Int,
    )

    companion object {
        private const val KEY_USER_DATA = "user_data"
    }
}
