/*
 * Implements tap behavior whose enable and disable calls leave the view unchanged.
 */
package com.dalvenix.libraries.core.ui.listener

import android.view.View

class DoNothingOnTapBehavior : OnTapBehavior {
    override fun enable(view: View?) {}
    override fun disable(view: View?) {}
}
