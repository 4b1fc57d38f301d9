/*
 * Holds the payment API service, which the use cases call directly.
 */
package com.dalvenix.features.services.payment

internal class ServicesPaymentRepository(
    val apiService: ServicesPaymentApiService
)
