/*
 * Adapts a lambda to a long-click listener and returns its result as the consumed flag.
 */
package com.dalvenix.libraries.core.ui.listener.longtap

import android.view.View

class LongTapActionListener(private val onLongTap: () -> Boolean) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean = onLongTap()
}
