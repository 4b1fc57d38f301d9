/*
 * Forwards the coordinates of every touch event, including moves and releases, to the activity's
 * focusOnPoint and always consumes the event.
 */
package com.dalvenix.libraries.codescanning

import android.view.MotionEvent
import android.view.View

class TouchFocusListener(private val activity: CodeScanningActivity) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        activity.focusOnPoint(motionEvent.x, motionEvent.y)
        return true
    }
}
