@file:JvmName("TapListenerKt")

package com.dalvenix.libraries.core.views

import android.view.View

/**
 * This replaces any click listener, and each call gets its own debounce timing.
 */
infix fun View.onTapped(function: (View) -> Unit) {
    val safeClickListener = TapListener { function(it) }
    setOnClickListener(safeClickListener)
}
