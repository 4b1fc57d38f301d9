/*
 * Creates a ParkingNotificationsScheduler from the stored preferences repository and WorkManager's
 * shared instance, which is obtained outside Koin.
 */
package com.dalvenix.features.services

import androidx.work.impl.WorkManagerImpl
import com.dalvenix.features.services.parking.notifications.ParkingNotificationsScheduler
import com.dalvenix.libraries.core.user.PreferencesRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParkingNotificationsSchedulerFactory : (Scope, ParametersHolder) -> ParkingNotificationsScheduler {
    /**
     * androidContext() throws unless Koin was started with an Android context, and
     * WorkManagerImpl.getInstance needs that context.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ParkingNotificationsScheduler = ParkingNotificationsScheduler(
        preferencesRepository = scope.get(),
        workManagerImpl = WorkManagerImpl.getInstance(scope.androidContext())
    )
}
