/*
 * Counts down a fixed duration as a cold flow, emitting the time left on the monotonic
 * elapsed-realtime clock and always ending with zero. Each collect call fixes its own end time,
 * then loops: onTick emits a value, measures how long the collector took, and suspends for the
 * wait from generateTimeToWait before the loop reads the clock again.
 */
package com.dalvenix.libraries.core.timer

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountDownFlow(
    private val totalDuration: Duration,
    tickInterval: Duration
) : Flow<Duration> {

    /**
     * Intervals of 10 ms or less are raised to 10 ms, so 5 ms becomes 10 ms; larger values are
     * kept as given.
     */
    private val tickInterval = run {
        val minInterval = 10L.milliseconds
        if (tickInterval.inWholeMilliseconds <= minInterval.inWholeMilliseconds)
            minInterval
        else
            tickInterval
    }

    override suspend fun collect(collector: FlowCollector<Duration>) {
        val startTime = SystemClock.elapsedRealtimeNanos().nanoseconds
        val endTime = startTime + totalDuration

        // A zero or negative duration skips the loop, so the collector sees only the final zero.
        if (totalDuration > Duration.ZERO) {
            // The first value is the full duration rather than a measured one, so a 60 s timer
            // starts by showing exactly 60 s.
            onTick(collector, totalDuration)

            var remainingTime = endTime - SystemClock.elapsedRealtimeNanos().nanoseconds
            while (remainingTime > Duration.ZERO) {
                onTick(collector, remainingTime)

                remainingTime = endTime - SystemClock.elapsedRealtimeNanos().nanoseconds
            }
        }

        // Emitted after the loop in every case; the loop itself only emits values above zero, so
        // this zero marks completion.
        collector.emit(Duration.ZERO)
    }

    private suspend fun measureTimeNanos(block: suspend () -> Unit): Duration {
        val start = SystemClock.elapsedRealtimeNanos().nanoseconds
        block()
        return SystemClock.elapsedRealtimeNanos().nanoseconds - start
    }

    private suspend fun onTick(collector: FlowCollector<Duration>, currentTime: Duration) {
        val tickDuration = measureTimeNanos {
            collector.emit(currentTime)
        }

        val timeToWait = generateTimeToWait(tickDuration, currentTime)
        // Any part of the wait below one millisecond is dropped here.
        delay(timeToWait.inWholeMilliseconds)
    }

    private fun generateTimeToWait(
        tickEmitCost: Duration,
        currentTime: Duration
    ): Duration {
        // Example with a 1 s interval: 5 s left and a 30 ms emit gives 4.97 s, so the else branch
        // waits 970 ms; 600 ms left and a 10 ms emit gives 590 ms, which is waited in full.
        val difference = currentTime - tickEmitCost

        val wholeNanoSeconds = when {
            difference < tickInterval -> {
                // wait only for the time that is left, never a negative amount
                difference.coerceAtLeast(Duration.ZERO)
            }

            else -> {
                // align the next tick to the tick interval, minus the time spent emitting
                tickInterval - (tickEmitCost.inWholeNanoseconds % tickInterval.inWholeNanoseconds)
                    .nanoseconds
            }
        }
        return wholeNanoSeconds
    }
}
