/*
 * Gates a delegate long-click listener behind an atomic allowed flag. Each long click goes through
 * handleLongTap, and subclasses override it to set the flag before the base check runs. Once a tap
 * passes, the flag stays false until setTapAllowed(true) is called. Each flag change also calls
 * the tap behavior on the last view that passed.
 */
package com.dalvenix.libraries.core.ui.listener.longtap

import android.view.View
import com.dalvenix.libraries.core.ui.listener.OnTapBehavior
import java.util.concurrent.atomic.AtomicBoolean

abstract class OnLongTapListener(
    private val tapBehavior: OnTapBehavior,
    private val delegate: View.OnLongClickListener,
) : View.OnLongClickListener {
    protected val tapAllowed = AtomicBoolean(true)

    private var currentView: View? = null

    /**
     * getAndSet checks and clears the flag in one step, so two racing calls cannot both pass.
     */
    open fun handleLongTap(view: View?): Boolean = if (!tapAllowed.getAndSet(false)) {
        false
    } else {
        currentView = view
        setTapAllowed(false)
        delegate.onLongClick(view)
    }

    fun setTapAllowed(allowed: Boolean) {
        tapAllowed.set(allowed)
        if (allowed) {
            tapBehavior.enable(currentView)
        } else {
            tapBehavior.disable(currentView)
        }
    }

    final override fun onLongClick(view: View?): Boolean = handleLongTap(view)
}
