package com.dalvenix.dalvenix.features.login.changepin

/**
 * Wraps ChangePinApiService and declares no members of its own.
 */
internal class ChangePinRepository(private val api: ChangePinApiService)
