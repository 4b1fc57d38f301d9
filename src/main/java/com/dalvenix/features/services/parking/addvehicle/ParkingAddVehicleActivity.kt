/*
 * Modal screen where the user enters a licence plate and a vehicle name for a parking service.
 * Both text fields push the current pair of values into the view model on every change. The add
 * button hands the same pair to onAddTapped, so validation and submission are left to the view
 * model. The service comes from the intent and is stored on the view model, and without it the
 * screen closes.
 */
package com.dalvenix.features.services.parking.addvehicle

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityParkingAddVehicleBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.privateservices.models.PrivateService
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ParkingAddVehicleActivity : BaseModalActivity() {

    override fun getLayoutResId() = R.layout.activity_parking_add_vehicle

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val viewModel: ParkingAddVehicleViewModel by viewModel()

    /**
     * Resolves to "wallet-service-ParkingAddCar".
     */
    override val screenName: String = "wallet-service-%s".format("ParkingAddCar")

    private val binding: ActivityParkingAddVehicleBinding by viewBinding(ActivityParkingAddVehicleBinding::bind)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            plateInput.apply {
                // Upper-cases letters as they are typed, so the plate reaches the view model in
                // capitals.
                addFilter(InputFilter.AllCaps())

                // Each listener sends both texts and reads the other field live. This way the view
                // model always gets the latest plate and name together.
                addTextChangedListener {
                    viewModel.updateVehicleInput(
                        lpn = it,
                        vehicleName = nameInput.text
                    )
                }

                addFilter(LicensePlateNumberInputFilter())
            }

            nameInput.addTextChangedListener {
                viewModel.updateVehicleInput(
                    lpn = plateInput.text,
                    vehicleName = it
                )
            }

            addVehicleButton.onTapped {
                viewModel.onAddTapped(
                    plateInput.text,
                    nameInput.text
                )
            }

            scrollView.attachStickyFooter(Color.BLACK, bottomView)
        }

        val service: PrivateService? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            IntentExtras.getPrivateServiceExtra(intent) as? PrivateService
        else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_service") as? PrivateService
        }

        // The view model gets the service only when the extra resolves to a PrivateService;
        // otherwise the activity finishes.
        service
            ?.let { viewModel.service = it }
            ?: finish()
    }

    companion object {}
}
