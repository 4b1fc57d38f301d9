/*
 * Holds a preferences repository together with the injected WorkManagerImpl, exposed through the
 * public WorkManager type, plus an empty companion object.
 */
package com.dalvenix.features.services.parking.notifications

import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

import com.dalvenix.libraries.core.user.PreferencesRepository

class ParkingNotificationsScheduler(
    val preferencesRepository: PreferencesRepository,
    workManagerImpl: WorkManagerImpl
) {
    val workManager: WorkManager = workManagerImpl

    companion object
}
