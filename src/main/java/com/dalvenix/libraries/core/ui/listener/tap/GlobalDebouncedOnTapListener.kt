/*
 * Debounces taps against a last-tap time held outside the listener and reached through the given
 * functions. Listeners sharing one holder accept at most one tap per 300 ms between them.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import android.os.SystemClock
import android.view.View
import com.dalvenix.libraries.core.ui.listener.DoNothingOnTapBehavior

class GlobalDebouncedOnTapListener(
    private val timeSetter: (timeMillis: Long) -> Unit,
    private val timeGetter: () -> Long,
    listener: View.OnClickListener,
) : OnTapListener(DoNothingOnTapBehavior(), listener) {
    private val debounceDelay = 300L

    final override fun handleTap(view: View?) {
        val currentTime = SystemClock.elapsedRealtime()
        setTapAllowed(currentTime - timeGetter() > debounceDelay)

        // Refused taps leave the stored time unchanged.
        if (tapAllowed.get()) timeSetter(currentTime)

        super.handleTap(view)
    }
}
