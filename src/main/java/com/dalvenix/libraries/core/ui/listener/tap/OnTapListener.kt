/*
 * Passes clicks to a wrapped listener through a one-shot gate. A click runs only while tapAllowed
 * is true, and running it closes the gate. Subclasses open or close the gate with setTapAllowed
 * before calling the base handleTap. Each change tells the tap behavior about the last view that
 * passed.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View
import com.dalvenix.libraries.core.ui.listener.OnTapBehavior
import java.util.concurrent.atomic.AtomicBoolean

abstract class OnTapListener(
    private val tapBehavior: OnTapBehavior,
    private val onTap: View.OnClickListener,
) : View.OnClickListener {
    protected val tapAllowed = AtomicBoolean(true)

    private var currentView: View? = null

    open fun handleTap(view: View?) {
        // getAndSet makes the check and the clear a single atomic step, so concurrent clicks
        // cannot both pass.
        if (!tapAllowed.getAndSet(false)) {
            return
        }
        // currentView is stored before the gate closes so that the behavior acts on this view.
        currentView = view
        setTapAllowed(false)
        onTap.onClick(view)
    }

    fun setTapAllowed(allowed: Boolean) {
        tapAllowed.set(allowed)
        if (allowed) {
            tapBehavior.enable(currentView)
        } else {
            tapBehavior.disable(currentView)
        }
    }

    final override fun onClick(view: View?) {
        handleTap(view)
    }

}
