/*
 * Stored user record: application credentials, an RSA key, personal-info status and an optional
 * phone number.
 */
package com.dalvenix.libraries.core.user

import com.dalvenix.libraries.json.RSAKeySerializer
import com.nimbusds.jose.jwk.RSAKey
import kotlinx.serialization.Serializable

/**
 * Key and status need custom serializers; phone fields default to null.
 */
@Serializable
data class UserData(
    val applicationId: String,
    val secretKey: String,
    @Serializable(with = RSAKeySerializer::class)
    val rsaKey: RSAKey,
    @Serializable(with = PersonalInfoStatusSerializer::class)
    val personalInfoStatus: PersonalInfoStatus,
    val userPhoneNumber: String? = null,
    val userPhoneCountryIso2Code: String? = null
)
