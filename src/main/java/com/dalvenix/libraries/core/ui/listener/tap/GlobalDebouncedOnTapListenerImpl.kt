/*
 * Holds one atomic last-tap timestamp shared by global debounced tap listeners.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import java.util.concurrent.atomic.AtomicLong

class GlobalDebouncedOnTapListenerImpl {
    /**
     * Elapsed Real Time
     */
    val lastTapTime = AtomicLong(0L)
}
