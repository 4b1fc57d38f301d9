/*
 * Preference keys for caching the device id and installation id.
 */
package com.dalvenix.libraries.deviceinfo

internal class DeviceConstants {
    companion object {
        const val DEVICE_ID_KEY = "device_id_key"
        const val UNIQUE_INSTALLATION_ID_KEY = "unique_installation_id_key"
    }
}
