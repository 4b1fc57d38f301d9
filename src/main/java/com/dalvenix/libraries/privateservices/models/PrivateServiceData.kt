/*
 * Carries a partner's id, optional parameters and favorite flag together.
 */
package com.dalvenix.libraries.privateservices.models

data class PrivateServiceData(
    val partnerId: String,
    val partnerParams: String?,
    val isFavorite: Boolean,
)
