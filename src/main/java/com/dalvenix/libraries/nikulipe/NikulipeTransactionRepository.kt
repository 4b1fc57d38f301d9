package com.dalvenix.libraries.nikulipe

/**
 * Wraps the API service supplied by the Koin module.
 */
class NikulipeTransactionRepository(
    private val apiService: NikulipeTransactionApiService
)
