/*
 * Adapts a no-argument lambda to a click listener and ignores the clicked view.
 */
package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View

class TapActionListener(val onTap: () -> Unit) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        onTap()
    }
}
