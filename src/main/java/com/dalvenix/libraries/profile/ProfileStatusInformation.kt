package com.dalvenix.libraries.profile

/**
 * What the profile screen tells the user about the profile's verification, sent as profileStatusInformation.
 */
enum class ProfileStatusInformation(val code: Int) {
    WITHOUT_INFO(0),
    PROFILE_VALID(1),
    PROFILE_REJECTED(2),
    EXTRA_INFORMATION_REQUESTED(3)
}
