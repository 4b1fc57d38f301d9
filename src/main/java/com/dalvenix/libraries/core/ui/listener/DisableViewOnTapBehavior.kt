/*
 * Implements tap behavior by switching the view's enabled flag, doing nothing for a null view.
 */
package com.dalvenix.libraries.core.ui.listener

import android.view.View

class DisableViewOnTapBehavior : OnTapBehavior {

    override fun enable(view: View?) {
        view?.run { isEnabled = true }
    }

    override fun disable(view: View?) {
        view?.run { isEnabled = false }
    }
}
