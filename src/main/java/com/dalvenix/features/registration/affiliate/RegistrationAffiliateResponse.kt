/*
 * Serializable wrapper whose referrers list the repository unwraps on success.
 */
package com.dalvenix.features.registration.affiliate

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationAffiliateResponse(
    val referrers: List<RegistrationAffiliateUser>
)
