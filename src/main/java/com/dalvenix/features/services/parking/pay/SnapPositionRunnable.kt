package com.dalvenix.features.services.parking.pay

import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

/**
 * Posts a delayed [SnapPositionRunnable] when the [ParkingPayActivity] snap helper
 * is not snapped to [position].
 *
 * @property activity calling [ParkingPayActivity].
 * @property position position index of target item.
 */
internal class SnapPositionCheckRunnable(
    private val activity: ParkingPayActivity,
    private val position: Int
) : Runnable {

    /** @suppress */
    override fun run() {
        // Posts only when the snapped position differs from position, so nothing is scheduled
        // when they already match.
        if (activity.snapHelper.currentSnappedPosition != position) {
            // The snap runs 100 ms later on the recycler view's queue, not at once.
            activity.binding.vehiclesList.postDelayed(SnapPositionRunnable(activity, position), 100L)
        }
    }
}

/**
 * Snap to indexed item [Runnable].
 *
 * Snaps the [ParkingPayActivity] snap helper to [position] using [GravitySnapHelper.smoothScrollToPosition];
 * does nothing for [RecyclerView.NO_POSITION].
 *
 * @property activity calling [ParkingPayActivity].
 * @property position position index of target item.
 */
internal class SnapPositionRunnable(
    private val activity: ParkingPayActivity,
    private val position: Int
) : Runnable {

    /** @suppress */
    override fun run() {
        val snapHelper = activity.snapHelper
        // NO_POSITION (-1) is skipped so the helper is never given that index.
        if (position != RecyclerView.NO_POSITION) {
            snapHelper.smoothScrollToPosition(position)
        }
    }
}
