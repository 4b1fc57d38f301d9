/*
 * Shows a bottom sheet for adding, editing or removing a parking vehicle, driven entirely by its
 * fragment arguments. With no partner id, confirming passes the typed plate and name straight to
 * the view model's add call; with one, the view model is first seeded with a
 * ParkingAddVehicleUiState, and confirming calls add or edit depending on whether a vehicle
 * argument was given. Every text edit is passed to updateVehicleInput. Two coroutines collect the
 * view model's uiState, which drives the button and the plate error, and its events, which post a
 * fragment result under the caller's request key and dismiss the sheet. Builder packs the service
 * and request key into arguments and shows the sheet.
 */
package com.dalvenix.features.services.parking.addvehicle

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.BottomSheetAddVehicleBinding
import com.dalvenix.features.services.parking.pay.describeVehicle
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.SuccessDialog
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.Vehicle
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddVehicleBottomSheet :
    BaseBottomSheetDialogFragment2() {

    override val layoutResId: Int
        get() = R.layout.bottom_sheet_add_vehicle

    private val binding by viewBinding(BottomSheetAddVehicleBinding::bind)
    private val viewModel by viewModel<ParkingAddVehicleViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Without a service argument the method returns before any listener or collector is set
        // up, so the sheet shows only its bare layout.
        val service = requireArguments().getParcelable<PrivateService>(PARAM_EXTRA_SERVICE) ?: return
        val partnerId = requireArguments().getString(PARAM_PARTNER_ID)
        val partnerParams = requireArguments().getString(PARAM_PARTNER_PARAMS)
        val vehicle = requireArguments().getParcelable<Vehicle>(PARAM_VEHICLE)
        // A null partnerId means a plain add that reads the text fields at tap time; otherwise the
        // view model holds the partner data and confirm passes no text.
        if (partnerId == null) {
            viewModel.service = service

            binding.confirmButton.setDebouncedOnTapListener {
                viewModel.onAddTapped(binding.etLicensePlate.text, binding.etName.text)
            }
        } else {
            viewModel.service = service
            viewModel.editingVehicle = vehicle
            // The seeded state carries the partner id, params, plate and name, with an empty
            // string standing in for a null name.
            viewModel.uiState.value = ParkingAddVehicleUiState(
                partnerId,
                partnerParams,
                vehicle?.licensePlateNumber,
                vehicle?.name ?: "",
            )

            binding.confirmButton.setDebouncedOnTapListener {
                // The vehicle is read once from the arguments, so the choice between edit and add
                // is fixed for the life of this view.
                if (vehicle == null) {
                    viewModel.onAddConfirmed()
                } else {
                    viewModel.onEditConfirmed()
                }
            }
        }


        binding.closeButton.setDebouncedOnTapListener {
            dismiss()
        }

        binding.run {
            // The same null check sets the edit-mode UI: fields are prefilled and the delete
            // button is shown. Add mode uses one string for both the title and the button.
            if (vehicle == null) {
                txtTitle.text = getString(
                    R.string.ca_parking_add_vehicle_title
                )
                confirmButton.text = getString(
                    R.string.ca_parking_add_vehicle_title
                )
            } else {
                txtTitle.text = getString(
                    R.string.ca_parking_edit_vehicle_title
                )
                confirmButton.text = getString(
                    R.string.ca_parking_edit_vehicle_btn_update
                )
                etLicensePlate.text = vehicle.licensePlateNumber
                // The name field is written only when the vehicle has a name, so a null name
                // leaves whatever the field already holds.
                vehicle.name?.let { etName.text = it }

                btnDeleteVehicle.apply {
                    isVisible = true
                    // Removal runs through onRemoveConfirmed only after the user accepts the
                    // dialog, whose message embeds the describeVehicle text.
                    setDebouncedOnTapListener {
                        // Ask for confirmation before the vehicle is removed
                        showConfirmDialog(
                            getString(
                                R.string.ca_parking_exit_edit_vehicle_message,
                                vehicle.describeVehicle(),
                            ),
                            getString(R.string.ca_parking_edit_vehicle_btn_remove),
                            confirmListener = {
                            viewModel.onRemoveConfirmed()
                        })
                    }
                }
            }

            with(etLicensePlate) {
                addFilter(InputFilter.AllCaps())
                // Each plate change sends both current field values, so the view model always
                // validates the plate and name as a pair.
                addTextChangedListener { plateNumber ->
                    viewModel.updateVehicleInput(plateNumber, binding.etName.text)
                }
                addFilter(LicensePlateNumberInputFilter())
            }

            // Mirrors the plate listener, re-reading the plate field so the view model never sees
            // one field alone.
            etName.addTextChangedListener { name ->
                viewModel.updateVehicleInput(binding.etLicensePlate.text, name)
            }
        }

        // launchWhenStarted pauses collection while the fragment is below STARTED and resumes it
        // on the next start.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                binding.apply {
                    // lpnValid and lpnInvalid are separate flags, so a state with both false keeps
                    // the button disabled without showing an error.
                    confirmButton.isEnabled = state.lpnValid
                    etLicensePlate.setError(
                        if (state.lpnInvalid) {
                            getString(R.string.ca_parking_add_vehicle_error)
                        } else {
                            null
                        }
                    )
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    is ParkingAddVehicleEvent.ShowSuccessDialog -> {
                        // On success, the result is posted only from the dialog's callback, after
                        // the user dismisses it.
                        SuccessDialog.newInstance(
                            getString(
                                R.string.ca_parking_add_vehicle_success_title
                            ),
                            false,
                        ) {
                            // getInt yields 0 when this key is absent from the arguments.
                            val addVehicleAction = requireArguments().getInt(PARAM_ADD_VEHICLE_ACTION)
                            val bundle = bundleOf(
                                PARAM_ACTION_CODE to addVehicleAction,
                                PARAM_EXTRA_SERVICE to event.service,
                            )
                            // The result is posted only when a request key was supplied; otherwise
                            // the sheet simply dismisses.
                            requireArguments().getString(PARAM_RESULT_ACTION_CODE)
                                ?.let { requestCode ->
                                    setFragmentResult(requestCode, bundle)
                                }
                            dismissDelayed()
                        }.showSafely(parentFragmentManager)
                    }
                    is ParkingAddVehicleEvent.RefreshAccounts -> {
                        // RefreshAccounts skips the dialog and returns the updated partner params,
                        // using the event's force flag as the edited marker.
                        val addVehicleAction = requireArguments().getInt(PARAM_ADD_VEHICLE_ACTION)
                        val bundle = bundleOf(
                            PARAM_ACTION_CODE to addVehicleAction,
                            PARAM_UPDATED_PARTNER_PARAMS to event.updatedPartnerParams,
                            PARAM_IS_VEHICLE_EDITED to event.force,
                        )
                        requireArguments().getString(PARAM_RESULT_ACTION_CODE)
                            ?.let { requestCode ->
                                setFragmentResult(requestCode, bundle)
                            }
                        dismissDelayed()
                    }
                }
            }
        }
    }

    /**
     * Takes a KClass so that callers can show a subclass; it must have an accessible no-argument
     * constructor.
     */
    class Builder(
        private val kClass: KClass<out AddVehicleBottomSheet>,
    ) {
        /**
         * The bundle is public and mutable, so callers can add further arguments before calling
         * show.
         */
        val bundle = Bundle()

        fun setService(service: PrivateService?) {
            bundle.putParcelable(PARAM_EXTRA_SERVICE, service)
        }

        fun show(fragmentManager: FragmentManager, actionCode: String?) {
            // The request key is stored last, just before the instance is created, so it overrides
            // any value set earlier under that key.
            bundle.putString(PARAM_RESULT_ACTION_CODE, actionCode)

            // Class.newInstance creates the instance reflectively and passes on any exception from
            // a missing or inaccessible constructor.
            val bottomSheet = kClass.java.newInstance()
            bottomSheet.arguments = bundle
            bottomSheet.show(fragmentManager, TAG)
        }
    }

    class BundleOptions

    class ResultOptions

    companion object {
        /**
         * These keys name the argument and result bundle entries shared between Builder,
         * onViewCreated and the result listeners.
         */
        private const val TAG = "tag_addVehicleBottomSheet"
        private const val PARAM_RESULT_ACTION_CODE =
            "addVehicleBottomSheet_key_action_code"
        private const val PARAM_ACTION_CODE =
            "addVehicleBottomSheet_key_action_code"
        private const val PARAM_EXTRA_SERVICE = "addVehicleBottomSheet_key_extra_service"
        private const val PARAM_PARTNER_ID = "addVehicleBottomSheet_key_partner_id"
        private const val PARAM_PARTNER_PARAMS = "addVehicleBottomSheet_key_partner_params"
        private const val PARAM_VEHICLE = "addVehicleBottomSheet_key_vehicle"
        private const val PARAM_ADD_VEHICLE_ACTION = "addVehicleBottomSheet_key_add_vehicle_action"
        private const val PARAM_UPDATED_PARTNER_PARAMS = "addVehicleBottomSheet_key_updated_partner_params"
        private const val PARAM_IS_VEHICLE_EDITED = "addVehicleBottomSheet_key_is_vehicle_edited"
    }
}
