/*
 * Reports on-screen keyboard visibility for a view while the lifecycle owner is resumed. On each
 * resume it reports the current state and registers a global layout listener that calls back only
 * on changes; on pause it removes that listener. With a null view, observe registers nothing.
 */
package com.dalvenix.libraries.core

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class GlobalLayoutKeyboardListener(private val view: View?) {
    fun observe(owner: LifecycleOwner, callback: (Boolean) -> Unit) {
        view ?: return
        val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Last state seen by the layout listener, taken when observe runs; onResume reports
            // but does not update it.
            private var keyboardVisible = isKeyboardVisible()

            override fun onGlobalLayout() {
                val visible = isKeyboardVisible()
                if (visible != keyboardVisible) {
                    keyboardVisible = visible
                    callback(visible)
                }
            }
        }

        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {}
            override fun onDestroy(owner: LifecycleOwner) {}

            override fun onResume(owner: LifecycleOwner) {
                val visible = isKeyboardVisible()
                callback(visible)
                // Added on every resume and removed on pause, so at most one registration is
                // active.
                view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            }

            override fun onPause(owner: LifecycleOwner) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }

            override fun onStart(owner: LifecycleOwner) {}
            override fun onStop(owner: LifecycleOwner) {}
        })
    }

    private fun isKeyboardVisible(): Boolean {
        val view = view ?: return false
        val visibleBounds = Rect()
        view.getWindowVisibleDisplayFrame(visibleBounds)
        // Treats the keyboard as shown when the space below the visible frame exceeds 15% of the
        // root height: root 2000 px, bottom 1200 gives 800 > 300, shown; bottom 1900 gives 100,
        // hidden.
        val heightDiff = view.rootView.height - visibleBounds.bottom
        val marginOfError = view.rootView.height * 0.15
        return heightDiff > marginOfError
    }
}
