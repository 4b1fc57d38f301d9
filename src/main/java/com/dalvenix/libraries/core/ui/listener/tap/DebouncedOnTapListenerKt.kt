package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View
import com.dalvenix.libraries.core.ui.listener.DoNothingOnTapBehavior

fun View.setDebouncedOnTapListener(
    debounceDelay: Long = 1000L,
    impl: GlobalDebouncedOnTapListenerImpl? = null,
    onTap: () -> Unit,
) : OnTapListener {
    // A non-null impl makes debounceDelay unused: the global listener has a fixed 300 ms window,
    // shared by views given that impl.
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
