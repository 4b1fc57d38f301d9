/*
 * Runs the locations and translations workers as WorkManager would, built by Koin's worker factory
 * and signed in against the class-wide API stub, but calls doWork directly. The test seeds the
 * stub with two locations and an English string, then checks what each worker left behind: only
 * the active location in the map database, and the server's text replacing the bundled string
 * through Restring, with an update time saved.
 */
package com.dalvenix.libraries.workers

import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.features.map.data.LocationDbModel
import com.dalvenix.features.map.data.LocationsDao
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.locations.R
import com.dalvenix.libraries.workers.locations.UpdateLocationsWorker
import com.dalvenix.libraries.workers.translations.TranslationUpdateWorker
import com.dalvenix.stubs.server.Location
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import dev.b3nedikt.restring.Restring
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The workers the splash screen enqueues, made by Koin's worker factory as the application registers it. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Parameters carry a random id, no input and a single-thread executor; the progress and
     * foreground callbacks throw, so a worker that uses either fails the test.
     */
    private fun run(worker: Class<out CoroutineWorker>): Result {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), KoinWorkerFactory(),
            { _, _, _ -> throw UnsupportedOperationException() }, { _, _, _ -> throw UnsupportedOperationException() })
        // The factory looks the worker up in Koin by class name and injects its dependencies; an
        // undeclared worker gives null and the cast fails.
        val created = KoinWorkerFactory().createWorker(RuntimeEnvironment.getApplication(), worker.name, params) as CoroutineWorker
        return runBlocking { created.doWork() }
    }

    @Test
    fun locationsUpdateFillsTheMapDatabaseAndTranslationsUpdateOverlaysTheStrings() {
        api.state.addLocation(Location(1, 45.81, 15.98, "Kiosk", "Ilica 1", "10000 Zagreb", "0-24", atm = true))
        // Inactive, so it is expected to stay out of the map database.
        api.state.addLocation(Location(2, 43.51, 16.44, "Shop", "Riva 2", "21000 Split", "8-20", active = false))
        api.state.translations["en"] = mutableMapOf("location_activate" to "Switch location on")
        SignedInApp.start(api, mapOf("EUR" to 0.0))

        assertEquals(Result.success(), run(UpdateLocationsWorker::class.java))
        val active = runBlocking { getKoin().get<LocationsDao>().getAllLocations().first() } as List<*>
        assertEquals(listOf(1L), active.map { (it as LocationDbModel).id })

        val languageManager = getKoin().get<LanguageManager>()
        // English matches the 'en' translation seeded above, which the string read through
        // Restring's wrapped resources should then return.
        languageManager.applyLocale(Locale.ENGLISH)
        assertEquals(Result.success(), run(TranslationUpdateWorker::class.java))
        assertEquals("Switch location on", Restring.wrapContext(RuntimeEnvironment.getApplication()).resources.getString(R.string.location_activate))
        // A stored time above the default 0 shows the worker recorded its update.
        assertTrue(languageManager.preferencesRepository.preferences.getLong("update_localization_5035002", 0) > 0)
    }
}
