/*
 * Base for token requests: combines one grant-specific token entry with the shared client and
 * device details into form fields.
 */
package com.dalvenix.dalvenix.libraries.auth

abstract class TokenRequest(
    tokenKey: String,
    tokenValue: String,
    val deviceId: String?,
    val clientId: String,
    val clientSecret: String,
    val acVersion: String,
    val phoneVersion: String?,
    val osVersion: String?,
    type: GrantType
) {

    /**
     * Insertion order is kept, so the grant-specific entry comes first and grant_type last; null
     * values stay in the map as null.
     */
    val fields = linkedMapOf(
        Pair(tokenKey, tokenValue),
        Pair("deviceId", deviceId),
        Pair("client_id", clientId),
        Pair("client_secret", clientSecret),
        Pair("acVersion", acVersion),
        Pair("phoneVersion", phoneVersion),
        Pair("osVersion", osVersion),
        Pair("grant_type", type.value)
    )
}
