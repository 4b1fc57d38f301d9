/*
 * Immutable value holding phone version, OS version and device id strings.
 */
package com.dalvenix.libraries.deviceinfo

data class DeviceInfo(
    val phoneVersion: String,
    val osVersion: String,
    val deviceId: String
)
