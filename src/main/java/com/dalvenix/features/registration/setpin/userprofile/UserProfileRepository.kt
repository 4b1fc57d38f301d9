/*
 * Turns the profile call into a PersonalInfoStatus, storing it in UserDataRepository only when the
 * call succeeds; a Left passes through untouched.
 */
package com.dalvenix.features.registration.setpin.userprofile

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository

class UserProfileRepository(
    val userDataRepository: UserDataRepository,
    val apiService: UserProfileApiService
) {

    // Loads the profile, stores its personal info status locally and returns that status.
    suspend fun getPersonalInfoStatus() =
        when (val either = apiService.getProfile()) {
            is Either.Left -> either
            is Either.Right -> {
                // Only the status code is used; the email, names and phone number are discarded.
                val status = PersonalInfoStatus.fromCode(either.value.personalInfoStatus)
                // The status is stored before it is returned, so callers that then read
                // UserDataRepository see the fetched value.
                userDataRepository.updatePersonalInfoStatus(status)
                Either.Right(status)
            }
        }
}
