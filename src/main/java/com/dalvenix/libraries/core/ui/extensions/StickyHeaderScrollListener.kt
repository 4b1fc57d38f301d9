/*
 * Keeps a shadow under a header while its scroll container is scrolled away from the top, checking
 * on each scroll change. With a LinearLayoutManager the top means the first item is fully visible;
 * without one it means a scrollY of zero.
 */
package com.dalvenix.libraries.core.ui.extensions

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.LinearLayoutManager

class StickyHeaderScrollListener(
    private val scrollContainer: ViewGroup,
    private val layoutManager: LinearLayoutManager?,
    private val headerView: View,
    private val elevation: Float,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (scrollContainer.scrollY == 0 && layoutManager == null) {
            headerView.clearShadow()
            return
        }
        if (layoutManager != null) {
            // Any other position falls through to the shadow, including NO_POSITION when no item
            // is fully visible.
            val topPos = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (topPos == 0) {
                headerView.clearShadow()
                return
            }
        }
        // Don't repeatedly set shadow if already present
        if (headerView.background is LayerDrawable) {
            try {
                val layerDrawable = headerView.background as LayerDrawable
                val hasShape = layerDrawable.getDrawable(0) is ShapeDrawable
                val hasElevation = headerView.elevation != 0f
                if (hasShape || hasElevation) {
                    // Already applied
                    return
                }
            } catch (e: Exception) {
                // noop - fall through to reapply
            }
        }
        // Reached only away from the top with no shadow detected; the constructor's elevation is
        // the only argument not fixed here.
        headerView.applyShadow(20f, 4f, 0, 0.1f, elevation)
    }
}
