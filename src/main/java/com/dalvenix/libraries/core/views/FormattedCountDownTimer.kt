/*
 * Counts down from a number of seconds. Each tick is reported as minutes and zero-padded seconds
 * plus the remaining milliseconds; for example, 90500 ms becomes "1:30".
 */
package com.dalvenix.libraries.core.views

import android.os.CountDownTimer

class FormattedCountDownTimer(
    time: Long,
    interval: Long,
    val listener: OnTickListener?
) : CountDownTimer(time * 1000, interval) {

    interface OnTickListener {
        fun onTicked(formattedTime: String, millisUntilFinished: Long)

        fun onFinished()
    }

    init {
        // A zero duration reports "0:00" once, right at construction.
        if (time == 0L) {
            onTick(time)
        }
    }

    companion object {
        private const val TIME_FORMAT = "%d:%02d"
    }

    override fun onTick(millisUntilFinished: Long) {
        listener ?: return

        val secondsTotal = millisUntilFinished / 1000
        val minutes = secondsTotal / 60
        val seconds = secondsTotal % 60

        listener.onTicked(
            String.format(
                TIME_FORMAT, minutes, seconds
            ), millisUntilFinished
        )
    }

    override fun onFinish() {
        listener?.onFinished()
    }
}
