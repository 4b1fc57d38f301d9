/*
 * Checks two behaviours of BaseViewModel2 through a minimal subclass. Collectors run on the main
 * dispatcher. Robolectric's main looper only moves when idle() drains it, so every emission or
 * subscription is followed by idle() before anything is asserted.
 */
package com.dalvenix.libraries.core.base

import android.os.Looper
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseViewModel2Test {
    /**
     * The subclass adds nothing, and its String type matches the events emitted and collected
     * below.
     */
    private class ScreenViewModel : BaseViewModel2<Unit, String>()

    private val viewModel = ScreenViewModel()
    private val scope = CoroutineScope(Dispatchers.Main)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eventsEmittedBeforeTheViewCollectsReachItOnce() {
        /**
         * The event is emitted and the looper drained before any collector exists. The assertion
         * passes only if the event is held until the first collector arrives and is then delivered
         * exactly once.
         */
        viewModel.emitEvent("open")
        idle()
        val received = mutableListOf<String>()
        scope.launch { viewModel.eventFlow.collect { received += it } }
        idle()

        assertEquals(listOf("open"), received)
    }

    @Test
    fun aFailedResultIsShownAndHidesTheLoader() {
        val failures = mutableListOf<Failure>()
        scope.launch { viewModel.failureFlow.collect { failures += it } }
        idle()
        // The loader is switched on first, so the Idle check at the end shows that handling the
        // Left result is what hid it.
        viewModel.setLoading()

        val value = runBlocking {
            // The cast widens the Left to Either<Failure, String>, so String is the success type.
            // With a Left, getOrHandleFailure returns null and sends the failure to failureFlow.
            viewModel.getOrHandleFailure(Either.Left(Failure.NetworkConnection) as Either<Failure, String>)
        }
        idle()

        assertNull(value)
        assertEquals(listOf<Failure>(Failure.NetworkConnection), failures)
        assertTrue(viewModel.loadingStateFlow.value is LoadingState.Idle)
    }
}
