/*
 * Holds one atomic last-long-tap timestamp that debounced listeners can share.
 */
package com.dalvenix.libraries.core.ui.listener.longtap

import java.util.concurrent.atomic.AtomicLong

class GlobalDebouncedOnLongTapListenerImpl {
    /**
     * Elapsed Real Time
     */
    val lastTapTime = AtomicLong(0L)
}
