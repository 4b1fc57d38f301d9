/*
 * Shows the PIN screen for changing the PIN, backed by ChangePinViewModel. On create it hides the
 * biometric button and sends the view model's reset, failure, success and new-PIN signals to
 * ChangePinObserver instances. It then sets the title and, when biometrics are enabled, posts a
 * fresh cipher on the new-PIN signal.
 */
package com.dalvenix.dalvenix.features.login.changepin

import android.os.Bundle
import android.view.View
import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.libraries.pin.BasePinActivity
import com.dalvenix.libraries.pin.BasePinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChangePinActivity : BasePinActivity() {

    /**
     * The JVM name stops this property's getter from clashing with the explicit
     * getChangePinViewModel method below.
     */
    @get:JvmName("changePinViewModelProperty")
    internal val changePinViewModel: ChangePinViewModel by viewModel()

    override fun getPinViewModel(): BasePinViewModel = getChangePinViewModel()

    override fun hasBackButton() = true

    internal fun getChangePinViewModel(): ChangePinViewModel {
        return changePinViewModel
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        biometricButtonView.visibility = View.INVISIBLE

        changePinViewModel.resetSignal.observe(this, ChangePinObserver(this, 1))
        changePinViewModel.failureSignal.observe(this, ChangePinObserver(this, 2))
        changePinViewModel.successSignal.observe(this, ChangePinObserver(this, 3))
        changePinViewModel.newPinSignal.observe(this, ChangePinObserver(this, 0))

        changePinViewModel.run {
            titleResource.value = R.string.title_change_pin

            if (biometricsManager.isBiometricEnabled()) {
                newPinSignal.value = cryptographyManager.getCipher()
            }
        }
    }

}
