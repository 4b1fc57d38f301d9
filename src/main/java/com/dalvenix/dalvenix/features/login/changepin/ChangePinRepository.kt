/*
 * Passes change-PIN requests straight through and returns the API's Either result unchanged.
 */
package com.dalvenix.dalvenix.features.login.changepin

/**
 * Wraps ChangePinApiService.
 */
internal class ChangePinRepository(private val api: ChangePinApiService) {
    suspend fun changePin(body: ChangePinRequestBody) = api.changePin(body)
}
