/*
 * Holds off rebinding two adapter rows until the RecyclerView item animator reports that its
 * animations have finished.
 */
package com.dalvenix.features.services.list.adapters

import androidx.recyclerview.widget.RecyclerView

internal class ServiceGroupNotifyListener(
    val adapter: ServiceGroupAdapter,
    val firstPosition: Int,
    val secondPosition: Int
) : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    override fun onAnimationsFinished() {
        // Each position gets its own change notification, so equal positions are notified twice.
        adapter.notifyItemChanged(firstPosition)
        adapter.notifyItemChanged(secondPosition)
    }
}
