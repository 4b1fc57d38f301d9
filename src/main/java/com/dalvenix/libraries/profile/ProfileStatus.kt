package com.dalvenix.libraries.profile

/**
 * The verification state of the user's profile, sent as profileStatus; an unknown code gives null.
 */
enum class ProfileStatus(val code: Int) {
    NOT_VERIFIED(0),
    TEMP(1),
    VALID(2),
    REJECTED(3);

    companion object {
        fun fromCode(code: Int): ProfileStatus? = values().firstOrNull { it.code == code }
    }
}
