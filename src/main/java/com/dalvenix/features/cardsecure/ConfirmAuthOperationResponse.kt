/*
 * Auth confirmation reply whose optional callbackURL JSON field defaults to null when it is
 * missing.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmAuthOperationResponse(
    @SerialName("callbackURL") val callbackUrl: String? = null
)
