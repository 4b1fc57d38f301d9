/*
 * Debounces long taps against a last-tap time kept outside the listener and reached through the
 * given functions. Listeners sharing one store accept one long tap per 300 ms of elapsed real time
 * between them.
 */
package com.dalvenix.libraries.core.ui.listener.longtap

import android.os.SystemClock
import android.view.View
import com.dalvenix.libraries.core.ui.listener.DoNothingOnTapBehavior

class GlobalDebouncedOnLongTapListener(
    private val timeSetter: (timeMillis: Long) -> Unit,
    private val timeGetter: () -> Long,
    listener: LongTapActionListener,
) : OnLongTapListener(DoNothingOnTapBehavior(), listener) {
    private val debounceDelay = 300L

    final override fun handleLongTap(view: View?): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        setTapAllowed(currentTime - timeGetter() > debounceDelay)

        // Only accepted taps move the stored time, so refused taps do not extend the window.
        if (tapAllowed.get()) timeSetter(currentTime)

        return super.handleLongTap(view)
    }
}
