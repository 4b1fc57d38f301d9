/*
 * Holds the in-app payment API service for the view model.
 */
package com.dalvenix.features.services.inapppay

class InAppPayRepository(
    val apiService: InAppPayApiService
)
