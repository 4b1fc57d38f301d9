/*
 * A response holder whose only property, typed Nothing?, is always null.
 */
package com.dalvenix.dalvenix.libraries.auth.models

data class RefreshTokenResponse(
    val temp: Nothing? = null
)
