package com.dalvenix.dalvenix.libraries.auth

/**
 * The OAuth grant_type form value of a token request.
 */
enum class GrantType(val value: String) {
    PASSWORD("password"),
    REFRESH_TOKEN("refresh_token")
}
