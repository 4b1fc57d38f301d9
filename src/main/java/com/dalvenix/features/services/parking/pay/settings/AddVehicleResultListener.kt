/*
 * Forwards the add-vehicle bottom sheet's fragment result to the settings activity's view model.
 * Only action code 1111 is handled, and only when the result carries an updated partner params
 * string; that string and the edit flag go to onVehiclesChanged.
 */
package com.dalvenix.features.services.parking.pay.settings

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class AddVehicleResultListener(private val activity: ParkingPaySettingsActivity) :
    FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // Any other code, including a missing one (getInt then gives 0), is ignored.
            when (result.getInt("addVehicleBottomSheet_key_action_code")) {
                1111 -> {
                    val updatedPartnerParams =
                        result.getString("addVehicleBottomSheet_key_updated_partner_params")
                    // Defaults to false when the key is absent.
                    val isVehicleEdit =
                        result.getBoolean("addVehicleBottomSheet_key_is_vehicle_edited")

                    // A null params string skips the call, so the view model state stays
                    // unchanged.
                    if (updatedPartnerParams != null) {
                        val viewModel = activity.getViewModel()
                        viewModel.onVehiclesChanged(updatedPartnerParams, isVehicleEdit)
                    }
                }
            }
        }
    }
