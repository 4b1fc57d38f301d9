/*
 * Shows a shadow on a sticky footer only while the container's content is taller than the
 * container. It checks on every global layout and redraws only when that answer flips.
 */
package com.dalvenix.libraries.core.ui.extensions

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

class StickyFooterLayoutListener(
    private val stickyPosition: Int,
    private val stickyFooter: View,
    private val container: ViewGroup,
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts null, so the first layout pass always differs from it and sets the initial shadow
     * state.
     */
    private var scrollable: Boolean? = null

    override fun onGlobalLayout() {
        val child = container.getChildAt(0)
        val isScrollable =
            if (container is RecyclerView) {
                container.computeVerticalScrollRange() > container.height
            } else {
                child.height > container.height
            }
        // Changing the background lays out again: only a change of scrollability redraws the shadow.
        if (isScrollable == scrollable) return
        scrollable = isScrollable
        stickyFooter.clearShadow()
        if (isScrollable) {
            stickyFooter.applyShadow(20f, 0f, stickyPosition, 0.1f, 0f)
        }
    }
}
