/*
 * Holds the transaction API service and adds no behaviour of its own.
 */
package com.dalvenix.libraries.nikulipe

class NikulipeTransactionRepository(
    val apiService: NikulipeTransactionApiService
)
