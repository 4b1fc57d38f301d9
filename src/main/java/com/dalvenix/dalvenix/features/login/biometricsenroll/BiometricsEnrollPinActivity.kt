/*
 * Runs the PIN entry screen that turns on biometric login, using an enrollment view model on the
 * shared PIN screen. It returns RESULT_OK once that view model posts success and RESULT_CANCELED
 * when toolbar back is tapped. A biometric error finishes without setting a result, so the caller
 * also gets RESULT_CANCELED.
 */
package com.dalvenix.dalvenix.features.login.biometricsenroll

import android.os.Bundle
import android.view.View
import com.dalvenix.dalvenix.features.login.enterpin.BaseEnterPinActivity
import com.dalvenix.dalvenix.features.login.enterpin.BaseEnterPinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BiometricsEnrollPinActivity : BaseEnterPinActivity() {

    private val enrollPinViewModel: BiometricsEnrollPinViewModel by viewModel()

    override val enterPinViewModel: BaseEnterPinViewModel
        get() = enrollPinViewModel

    override fun hasBackButton() = true

    override val onBiometricError: (() -> Unit)? = {
        finish()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        biometricButtonView.visibility = View.INVISIBLE

        binding.appToolbar.onBackTappedListener = {
            setResult(RESULT_CANCELED)
            finish()
        }

        enrollPinViewModel.successEvent.observe(this) {
            setResult(RESULT_OK)
            finish()
        }

        // Sets the enrollment title and posts the blocked event for a blocked account.
        enrollPinViewModel.startEnrollment()
    }

}
