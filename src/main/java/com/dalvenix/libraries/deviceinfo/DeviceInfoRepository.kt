/*
 * Supplies a device id and an installation id, each worked out once and then cached in
 * PreferencesRepository under the keys in DeviceConstants. An empty stored string means nothing is
 * cached yet, which triggers the lookup. The installation id is built from getDeviceId, so reading
 * it also fills the device id cache if that is still empty.
 */
package com.dalvenix.libraries.deviceinfo

import android.content.ContentResolver
import android.content.pm.PackageInfo
import android.provider.Settings
import com.dalvenix.libraries.core.user.PreferencesRepository
import java.util.UUID

class DeviceInfoRepository(
    val contentResolver: ContentResolver,
    val preferencesRepository: PreferencesRepository,
    val packageInfo: PackageInfo?
)  {
    /**
     * Reads the system ANDROID_ID only when the stored value is empty, then stores what it got so
     * later calls skip the system lookup.
     */
    fun getDeviceId(): String {
        var deviceID = preferencesRepository.getString(
            DeviceConstants.DEVICE_ID_KEY,
            ""
        )

        if (deviceID.isEmpty()) {
            deviceID = Settings.Secure.getString(
                contentResolver,
                Settings.Secure.ANDROID_ID
            )

            preferencesRepository.putString(
                DeviceConstants.DEVICE_ID_KEY,
                deviceID
            )
        }

        return deviceID
    }

    val uniqueInstallationId: String?
        get() {
            var uniqueInstallationId = preferencesRepository.getString(
                DeviceConstants.UNIQUE_INSTALLATION_ID_KEY,
                ""
            )

            if (uniqueInstallationId.isEmpty()) {
                // Name-based UUID from the first install time followed by the device id, cached afterwards
                val packageInfo = packageInfo
                var userInstallationInfo = getDeviceId()
                // Without package info the input is the device id alone, so the resulting id no
                // longer varies with install time.
                if (packageInfo != null) {
                    userInstallationInfo = "${packageInfo.firstInstallTime}$userInstallationInfo"
                }
                // nameUUIDFromBytes makes a version 3 (MD5-based) UUID, so the same input string
                // always yields the same id.
                uniqueInstallationId = UUID.nameUUIDFromBytes(
                    userInstallationInfo.toByteArray()
                ).toString()

                preferencesRepository.putString(
                    DeviceConstants.UNIQUE_INSTALLATION_ID_KEY,
                    uniqueInstallationId
                )
            }

            return uniqueInstallationId
        }
}
