/*
 * Counts down from millisInFuture, formats each tick as minutes and seconds for an OnTickListener,
 * and marks the timer finished when time runs out; listener and payload are set on the instance
 * after construction.
 */
package com.dalvenix.libraries.onboarding.code

import android.os.CountDownTimer
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class SmsCodeTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    var listener: OnTickListener? = null
    var payload: Any? = null
    /**
     * Set back to false on each tick, so it is true only after onFinish.
     */
    var finished = false

    override fun onFinish() {
        finished = true
        listener?.onTimerFinished()
    }

    override fun onTick(millis: Long) {
        finished = false
        listener?.let {
            // Example: 125000 ms becomes 125 s, which shows as 2:05.
            val time = millis.milliseconds.inWholeSeconds.toInt()
            val minute: Int = time / 60
            val second: Int = time % 60

            val timeLeft: String = String.format("%d:%02d", minute, second)
            it.showTime(timeLeft)
        }
    }

    interface OnTickListener {
        fun showTime(time: String)
        fun onTimerFinished()
    }

    companion object {
        val TIMER_DURATION: Long = 2.minutes.inWholeMilliseconds
        val TICK_INTERVAL: Long = 1.seconds.inWholeMilliseconds
    }
}
