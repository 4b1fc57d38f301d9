/*
 * Debounces long taps for each listener instance. A long tap passes only if more than one second
 * of elapsed real time has gone by since the last accepted one. The extension chooses between this
 * per-instance listener and a variant driven by a shared clock.
 */
package com.dalvenix.libraries.core.ui.listener.longtap

import android.os.SystemClock
import android.view.View
import com.dalvenix.libraries.core.ui.listener.DoNothingOnTapBehavior

open class DebouncedOnLongTapListener(
    listener: LongTapActionListener,
) : OnLongTapListener(DoNothingOnTapBehavior(), listener) {
    private val debounceDelay = 1000L
    private var lastTapTime: Long = 0

    final override fun handleLongTap(view: View?): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        // Example: last accepted at 5000 and a tap at 5800 give 800, which is not above 1000, so
        // the gate closes and the tap is refused.
        setTapAllowed(currentTime - lastTapTime > debounceDelay)

        if (tapAllowed.get()) lastTapTime = currentTime

        // The base call reads and clears the gate, so a refused long tap returns false to the
        // framework.
        return super.handleLongTap(view)
    }
}

fun View.setDebouncedOnLongTapListener(
    impl: GlobalDebouncedOnLongTapListenerImpl? = null,
    onLongTap: () -> Boolean
) {
    // Given impl, the time lives in its AtomicLong, so every listener built with that impl shares
    // one 300 ms window.
    val listener = impl?.let {
        GlobalDebouncedOnLongTapListener(
            timeSetter = impl.lastTapTime::set,
            timeGetter = impl.lastTapTime::get,
            LongTapActionListener(onLongTap)
        )
    } ?: DebouncedOnLongTapListener(LongTapActionListener(onLongTap))

    setOnLongClickListener(listener)
}
