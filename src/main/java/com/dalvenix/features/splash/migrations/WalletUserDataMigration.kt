/*
 * Moves a profile stored as JSON under user_profile into the current UserData, then empties that
 * key. applicationId and secretKey come from the nested registrationData object, and the key is
 * decoded from a JSON string held in rsaKey. The status is read from a name or a number. The
 * result is saved only when conversion succeeds, but the old key is emptied either way. Only
 * IllegalArgumentException is caught, so any other exception leaves migrate before the key is
 * emptied and the conversion is attempted again on the next call.
 */
package com.dalvenix.features.splash.migrations

import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.json.DalvenixJsonObject
import com.dalvenix.libraries.json.asString
import com.dalvenix.libraries.json.asStringOrNull
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.json.parseToDalvenixElement
import com.nimbusds.jose.jwk.RSAKey
import kotlinx.serialization.decodeFromString

class WalletUserDataMigration(
   private val preferences: PreferencesRepository,
   private val userDataRepository: com.dalvenix.libraries.core.user.UserDataRepository,
) : Migration {
    override fun migrate() {
        // length > 0 treats a whitespace-only value as present, unlike the trimmed check in
        // RsaUserDataMigration.
        if (preferences.getString(KEY_OLD_USER_PROFILE, "").length > 0) {
            val newUserData: UserData? = try {
                val oldUserProfileJson = preferences.getString(KEY_OLD_USER_PROFILE, "").parseToDalvenixElement<DalvenixJsonObject>()

                // A missing or non-object value throws IllegalArgumentException, which the catch
                // below handles.
                val registrationDataJson = requireNotNull(oldUserProfileJson["registrationData"] as? DalvenixJsonObject)
                val applicationId = registrationDataJson["applicationId"].asString()
                val secretKey = registrationDataJson["secretKey"].asString()
                val rsaKeyJson = oldUserProfileJson["rsaKey"].asString()
                val rsaKey = json.decodeFromString<RSAKey>(rsaKeyJson)
                val personalInfoStatus = parsePersonalInfoStatus(oldUserProfileJson["personalInfoStatus"].asStringOrNull())

                UserData(
                    applicationId = applicationId,
                    secretKey = secretKey,
                    rsaKey = rsaKey,
                    personalInfoStatus = personalInfoStatus,
                )
            } catch (ex: IllegalArgumentException) {
                Logger.logException(ex)
                null
            }

            if (newUserData != null) {
                userDataRepository.saveUserData(newUserData)
            }

            // Storing "" makes the length check above fail on later calls, so a profile is
            // converted at most once.
            preferences.putString(KEY_OLD_USER_PROFILE, "")
        }
    }

    /**
     * null or "" gives NotVerified. A numeric string goes to fromCode, e.g. "2" becomes
     * fromCode(2). Names are compared without quotes and are case-sensitive, so "CHILD" maps to
     * Child, while "child" or any unlisted name becomes NotVerified.
     */
    private fun parsePersonalInfoStatus(rawStatus: String?) =
        if (rawStatus?.isNotEmpty() == true) {
            val statusCode = rawStatus.toIntOrNull()
            statusCode?.let { code -> PersonalInfoStatus.fromCode(code) } ?: when (rawStatus) {
                "VERIFIED" -> PersonalInfoStatus.Verified.instance
                "VERIFICATION_REJECTED" -> PersonalInfoStatus.VerificationRejected.instance
                "VERIFICATION_IN_PROGRESS" -> PersonalInfoStatus.VerificationInProgress.instance
                "CHILD" -> PersonalInfoStatus.Child.instance
                "MINOR" -> PersonalInfoStatus.Minor.instance
                "RENEW_VERIFICATION" -> PersonalInfoStatus.RenewVerification.instance
                "MANUAL_VERIFICATION_IN_PROGRESS" -> PersonalInfoStatus.ManualVerificationInProgress.instance
                else -> PersonalInfoStatus.NotVerified.instance
            }
        } else {
            PersonalInfoStatus.NotVerified.instance
        }

    companion object {
        private const val KEY_OLD_USER_PROFILE = "user_profile"
    }
}
