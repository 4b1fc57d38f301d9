package com.dalvenix.libraries.iban

import android.content.Context

/**
 * Holds the API service that the IBAN use cases call.
 */
class BankTransactionRepository(
    val apiService: BankTransactionApiService,
    val context: Context,
)
