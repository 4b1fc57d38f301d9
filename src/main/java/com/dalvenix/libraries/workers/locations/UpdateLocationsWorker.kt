/*
 * Runs as a WorkManager background job that asks the injected repository to update locations,
 * reporting success or asking WorkManager to retry if it throws.
 */
package com.dalvenix.libraries.workers.locations

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalvenix.features.map.domain.LocationsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UpdateLocationsWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    /**
     * Resolved lazily through Koin on first access in doWork.
     */
    private val repository: LocationsRepository by inject()

    override suspend fun doWork(): Result {
        return try {
            repository.updateLocations()
            Result.success()
        } catch (ex: Exception) {
            // Any exception leads to a retry under WorkManager's backoff policy.
            Result.retry()
        }
    }
}
