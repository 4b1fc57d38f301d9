/*
 * Runs an action on the first tap only, then detaches itself from the clicked view.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View

open class FirstTapListener(
    private val action: () -> Unit
) : View.OnClickListener {

    private var pending = true

    final override fun onClick(v: View) {
        if (pending) {
            // pending is cleared before action runs, so later clicks do nothing even if action
            // throws before the listener is removed.
            pending = false
            action()
            v.setOnClickListener(null)
        }
    }
}

fun View.setFirstTapListener(
    action: () -> Unit,
) {
    val listener = FirstTapListener(action)
    setOnClickListener(listener)
}
