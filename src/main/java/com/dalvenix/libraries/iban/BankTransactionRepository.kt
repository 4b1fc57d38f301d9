package com.dalvenix.libraries.iban

import android.content.Context

/**
 * Internal, so it can only be constructed within this module.
 */
internal class BankTransactionRepository(
    private val apiService: BankTransactionApiService,
    private val context: Context,
)
