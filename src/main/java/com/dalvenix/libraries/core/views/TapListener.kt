/*
 * Wraps a click handler so that taps arriving within one second of the last accepted tap are
 * dropped. onTapped installs such a wrapper as the view's click listener.
 */
package com.dalvenix.libraries.core.views

import android.os.SystemClock
import android.view.View

class TapListener(private val listener: (v: View) -> Unit) : View.OnClickListener {
    private val debounceInterval = 1000
    private var lastTapTime: Long = 0

    override fun onClick(v: View) {
        val time = SystemClock.elapsedRealtime()
        // Only accepted taps update lastTapTime. For example, taps at 5000, 5600 and 6000 ms: the
        // first and third run, and the second is dropped.
        if (time - lastTapTime < debounceInterval)
            return

        lastTapTime = time
        listener(v)
    }
}

infix fun View.onTapped(function: (View) -> Unit) {
    val safeClickListener = TapListener { function(it) }
    setOnClickListener(safeClickListener)
}
