/*
 * Debounces taps for each listener instance, using elapsed real time and a delay that defaults to
 * one second. The extension installs either this listener or a variant whose last-tap time lives
 * in a shared holder.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import android.os.SystemClock
import android.view.View
import com.dalvenix.libraries.core.ui.listener.DoNothingOnTapBehavior

open class DebouncedOnTapListener(
    private val debounceDelay: Long,
    behavior: DoNothingOnTapBehavior,
    onTap: View.OnClickListener,
    ) : OnTapListener(behavior, onTap) {
    private var lastTapTime: Long = 0

    constructor(onTap: View.OnClickListener) : this(1000L, DoNothingOnTapBehavior(), onTap)

    final override fun handleTap(view: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        // Example with a 1000 delay: last accepted at 7000 and a tap at 7500 give 500, so the gate
        // closes and the base call drops the tap. A tap at 8001 passes.
        setTapAllowed(currentTime - lastTapTime > debounceDelay)

        if (tapAllowed.get()) lastTapTime = currentTime

        super.handleTap(view)
    }
}

fun View.setDebouncedOnTapListener(
    debounceDelay: Long = 1000L,
    impl: GlobalDebouncedOnTapListenerImpl? = null,
    onTap: () -> Unit,
) : OnTapListener {
    // When impl is set, debounceDelay is not used, and the shared variant always waits 300 ms.
    val listener = impl?.let {
        GlobalDebouncedOnTapListener(
            timeSetter = impl.lastTapTime::set,
            timeGetter = impl.lastTapTime::get,
            TapActionListener(onTap)
        )
    } ?: DebouncedOnTapListener(debounceDelay, DoNothingOnTapBehavior(), TapActionListener(onTap))

    setOnClickListener(listener)
    return listener
}
