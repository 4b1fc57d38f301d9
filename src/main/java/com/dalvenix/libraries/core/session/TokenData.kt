/*
 * Groups the access and refresh tokens with the personal info status and expiry time.
 */
package com.dalvenix.libraries.core.session

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import java.time.ZonedDateTime

data class TokenData(
    val accessToken: String,
    val refreshToken: String,
    val personalInfoStatus: PersonalInfoStatus,
    val expires: ZonedDateTime
)
