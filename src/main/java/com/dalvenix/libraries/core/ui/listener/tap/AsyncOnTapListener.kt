/*
 * Wraps a tap lambda in a gate that ignores further taps after the first one until
 * setTapAllowed(true) reopens it.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View
import com.dalvenix.libraries.core.ui.listener.DoNothingOnTapBehavior
import com.dalvenix.libraries.core.ui.listener.OnTapBehavior

open class AsyncOnTapListener(
    behavior : OnTapBehavior,
    listener : View.OnClickListener
) : OnTapListener(behavior, listener) {

}

fun View.setAsyncOnTapListener(onTap: () -> Unit): AsyncOnTapListener {
    val behavior = DoNothingOnTapBehavior()
    val listener = TapActionListener(onTap)
    val asyncTapListener = AsyncOnTapListener(behavior, listener)
    setOnClickListener(asyncTapListener)
    // The listener is returned so the caller can call setTapAllowed(true) to accept the next tap.
    return asyncTapListener
}
