/*
 * Serializable registration request payload; two properties are renamed on the wire to deviceID
 * and fcmID, and only captchaToken may be null.
 */
package com.dalvenix.features.registration.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterUserBody(
    val phoneNumber: String,
    val email: String,
    val acVersion: String,
    val phoneVersion: String,
    val osVersion: String,
    @SerialName("deviceID")
    val deviceId: String,
    @SerialName("fcmID")
    val fcmId: String,
    val publicKey: String,
    val applicationType: Int,
    val uniqueInstallationID: String,
    val captchaToken: String?
)
