package com.dalvenix.features.services.parking.pay

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

/**
 * Parking Pay callbacks.
 *
 * Fragment result and snap listeners of [ParkingPayActivity].
 *
 * @property activity reference to [ParkingPayActivity].
 */
internal class ParkingPayCallbacks(
    private val activity: ParkingPayActivity
) : FragmentResultListener, GravitySnapHelper.SnapListener {

    /** @suppress */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // If there are updated Parking Partner params in the result, we pass them to the VM.
        result.getString("addVehicleBottomSheet_key_updated_partner_params")?.let {
            // A missing key or null value leaves the view model untouched.
            activity.viewModel.onVehiclesChanged(it)
        }
    }

    /**
     * With an empty list itemCount - 1 is -1, which equals RecyclerView.NO_POSITION, so that
     * position is skipped too.
     */
    override fun onSnap(position: Int) {
        // Snapping to the last item does not select a vehicle.
        if (position != activity.vehiclesListAdapter.itemCount - 1) {
            activity.viewModel.onNewVehicleSelected(position)
        }
    }
}
