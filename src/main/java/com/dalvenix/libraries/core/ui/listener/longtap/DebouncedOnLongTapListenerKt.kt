package com.dalvenix.libraries.core.ui.listener.longtap

import android.view.View

fun View.setDebouncedOnLongTapListener(
    impl: GlobalDebouncedOnLongTapListenerImpl? = null,
    onLongTap: () -> Boolean
) {
    // With impl, views sharing it share one 300 ms window; otherwise each view gets 1000 ms.
    val listener = impl?.let {
        GlobalDebouncedOnLongTapListener(
            timeSetter = impl.lastTapTime::set,
            timeGetter = impl.lastTapTime::get,
            LongTapActionListener(onLongTap)
        )
    } ?: DebouncedOnLongTapListener(LongTapActionListener(onLongTap))

    setOnLongClickListener(listener)
}
