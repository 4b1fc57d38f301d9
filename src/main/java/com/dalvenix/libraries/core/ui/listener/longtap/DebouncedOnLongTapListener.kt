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
        // Example: last 5000, now 5800: 800 ≤ 1000, rejected, lastTapTime kept; at 6001 it passes.
        setTapAllowed(currentTime - lastTapTime > debounceDelay)

        if (tapAllowed.get()) lastTapTime = currentTime

        return super.handleLongTap(view)
    }
}
