/*
 * Defines the one-off navigation events the registration PIN screen sends to its fragment.
 */
package com.dalvenix.features.registration.setpin

import com.dalvenix.libraries.core.user.PersonalInfoStatus

interface RegistrationSetPinEvent {
    data object OpenProfileVerificationScreen : RegistrationSetPinEvent

    data class OpenRegistrationSuccessScreen(
        val personalInfoStatus: PersonalInfoStatus,
    ) : RegistrationSetPinEvent
}
