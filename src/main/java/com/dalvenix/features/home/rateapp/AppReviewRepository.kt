/*
 * Holds the API service that the send-review use case calls through.
 */
package com.dalvenix.features.home.rateapp

internal class AppReviewRepository(
    val apiService: AppReviewApiService
)
