/*
 * Serializable reply carrying only a nullable integer field named action.
 */
package com.dalvenix.libraries.onboarding.data

import kotlinx.serialization.Serializable

@Serializable
data class VerifySmsCodeResponse(
    val action: Int?,
)
