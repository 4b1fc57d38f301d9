/*
 * Rewrites the personalInfoStatus entry inside the stored user_data text so that it holds a
 * numeric status code. A regex finds the first entry whose value is either a quoted upper-case
 * name or a bare number. That matched text is turned into a PersonalInfoStatus and written back as
 * that status's code. Text with no match, or an empty stored value, is left as it was, and any
 * Throwable leaves the stored data unchanged.
 */
package com.dalvenix.features.splash.migrations

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.stringPreference
import java.util.regex.Pattern

class PersonalInfoStatusMigration(repository: PreferencesRepository) : Migration {
    private val userDataProperty = repository.stringPreference(KEY_USER_DATA)
    /**
     * Reads and assignments of userData go through the delegate built from the repository, so the
     * assignment in migrate is what stores the result.
     */
    private var userData by userDataProperty

    /**
     * Only the first match is replaced, and transform receives the whole match including the key.
     * For {"personalInfoStatus":"VERIFIED"} it gets "personalInfoStatus":"VERIFIED" with its
     * quotes. Lower-case names, or a space after the colon, do not match, so the text is returned
     * as it was.
     */
    private fun replaceStatus(userData: String, transform: (String) -> String) =
        Pattern.compile("\"personalInfoStatus\":(\"[A-Z0-9_]+\"|[0-9]+)").matcher(userData)
            .let {
                if (it.find()) {
                    val group = it.group()
                    StringBuilder(userData).replace(it.start(), it.end(), transform(group))
                        .toString()
                } else null
            } ?: userData

    override fun migrate() {
        try {
            val storedUserData = userData
            if (storedUserData.isNotEmpty()) {
                // The whole stored string is reassigned even when no match was found, in which
                // case the value written is identical to the one read.
                userData = replaceStatus(storedUserData) {
                    // Stripping the key leaves the raw value with its quotes kept, e.g.
                    // "\"MINOR\"", which is why the when branches below include the quote
                    // characters.
                    var status = it.replace("\"personalInfoStatus\":", "").let { value ->
                        var newStatus: PersonalInfoStatus =
                            PersonalInfoStatus.NotVerified.instance
                        if (value.isNotEmpty()) {
                            // A bare number goes through fromCode, so numeric values already in
                            // place map back to a status on a repeat run. The when only decides
                            // quoted names, and any name not listed becomes NotVerified.
                            val statusCode = value.toIntOrNull()
                            newStatus = statusCode?.let { code ->
                                PersonalInfoStatus.fromCode(code)
                            } ?: when (value) {
                                "\"MINOR\"" -> PersonalInfoStatus.Minor.instance
                                "\"VERIFICATION_REJECTED\"" -> PersonalInfoStatus.VerificationRejected.instance
                                "\"VERIFIED\"" -> PersonalInfoStatus.Verified.instance
                                "\"MANUAL_VERIFICATION_IN_PROGRESS\"" -> PersonalInfoStatus.ManualVerificationInProgress.instance
                                "\"RENEW_VERIFICATION\"" -> PersonalInfoStatus.RenewVerification.instance
                                "\"VERIFICATION_IN_PROGRESS\"" -> PersonalInfoStatus.VerificationInProgress.instance
                                "\"CHILD\"" -> PersonalInfoStatus.Child.instance
                                else -> PersonalInfoStatus.NotVerified.instance
                            }
                        }

                        newStatus
                    }
                    "\"personalInfoStatus\":${status.code}"
                }
            }
        } catch (_: Throwable) {
            // A failed migration leaves the stored user data unchanged
        }
    }

    companion object {
        private const val KEY_USER_DATA = "user_data"
    }
}
