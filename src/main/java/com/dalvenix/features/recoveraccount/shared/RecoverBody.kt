/*
 * Serializable request body that sends device and app versions, a public key, a push ID and an
 * installation ID, with an optional phone number or email.
 */
package com.dalvenix.features.recoveraccount.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties keep their own names as JSON keys, except deviceId and fcmId, which are written as
 * "deviceID" and "fcmID".
 */
@Serializable
class RecoverBody(
    val acVersion: String,
    val phoneVersion: String,
    val osVersion: String,
    @SerialName("deviceID")
    val deviceId: String,
    @SerialName("fcmID")
    val fcmId: String,
    val publicKey: String,
    val applicationType: Int,
    val phoneNumber: String? = null,
    val email: String? = null,
    val uniqueInstallationID: String
)
