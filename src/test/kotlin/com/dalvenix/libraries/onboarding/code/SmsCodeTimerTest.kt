/*
 * Runs SmsCodeTimer with its own duration and tick constants on Robolectric's main looper. It
 * advances the clock with idleFor and records what the listener receives.
 */
package com.dalvenix.libraries.onboarding.code

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SmsCodeTimerTest {

    @Test
    fun countsDownInMinutesAndSecondsThenAllowsResending() {
        val shown = mutableListOf<String>()
        var finishedCalls = 0
        val timer = SmsCodeTimer(SmsCodeTimer.TIMER_DURATION, SmsCodeTimer.TICK_INTERVAL)
        timer.listener = object : SmsCodeTimer.OnTickListener {
            override fun showTime(time: String) { shown += time }
            override fun onTimerFinished() { finishedCalls++ }
        }

        timer.start()
        // After 61 seconds, the display has gone from 2:00 down past 1:00, but the timer has not
        // finished and onTimerFinished has not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("2:00", shown.first())
        assertTrue(shown.contains("1:00"))
        assertFalse(timer.finished)
        assertEquals(0, finishedCalls)

        // Another 60 seconds, 121 in total, passes the two minutes shown by the first tick.
        // finished turns true and onTimerFinished has run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(timer.finished)
        assertEquals(1, finishedCalls)
    }
}
