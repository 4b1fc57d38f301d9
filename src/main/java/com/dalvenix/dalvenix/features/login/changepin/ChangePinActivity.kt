package com.dalvenix.dalvenix.features.login.changepin

import android.os.Bundle
import android.view.View
import com.dalvenix.libraries.pin.BasePinActivity
import com.dalvenix.libraries.pin.BasePinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChangePinActivity : BasePinActivity() {

    private val viewModel: ChangePinViewModel by viewModel()

    override val pinViewModel: BasePinViewModel
        get() = getChangePinViewModel()

    override val backButtonRequired: Boolean = true

    /**
     * This is internal so ChangePinCipherAction can reach the view model's cipher.
     */
    internal fun getChangePinViewModel(): ChangePinViewModel {
        return viewModel
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        biometricsButton.visibility = View.INVISIBLE

        // All observers are attached before any signal is assigned in the run block below.
        viewModel.resetSignal.observe(this, ChangePinObserver(this, 1))
        viewModel.failureSignal.observe(this, ChangePinObserver(this, 2))
        viewModel.successSignal.observe(this, ChangePinObserver(this, 3))
        viewModel.newPinSignal.observe(this, ChangePinObserver(this, 0))

        viewModel.run {
            titleResource.value = R.string.title_change_pin

            // newPinSignal is set only when biometrics are enabled; otherwise it stays unset.
            if (biometricsManager.enabled) {
                newPinSignal.value = cryptographyManager.biometricEnabledValue
            }
        }
    }

}
