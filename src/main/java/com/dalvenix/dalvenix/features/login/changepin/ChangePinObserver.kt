/*
 * Turns each observed value into a change-PIN screen action, chosen by the fixed type given at
 * construction. Type 0 runs a biometric prompt with the received Cipher. Types 1 and 2 show an
 * error on the activity's PIN error label, and any other type opens the success screen. It uses
 * the activity's binding, view model and label directly, so these must be ready before the
 * observer fires.
 */
package com.dalvenix.dalvenix.features.login.changepin

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.dalvenix.dalvenix.features.login.R
import com.dalvenix.libraries.biometric.authenticate
import javax.crypto.Cipher

internal class ChangePinObserver (
    private val activity: ChangePinActivity,
    private val type: Int
): Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (type) {
            0 -> {
                activity.authenticate(
                    cipher = it as Cipher,
                    title = R.string.biometrics_enrol_your_biometrics,
                    cancel = R.string.biometrics_use_your_biometric_instead,
                    onSuccess = { cipher ->
                        activity.binding.root.postDelayed(
                            {
                                // Runs 300 ms later on the root view's queue: it stores the
                                // authenticated cipher on the view model and restarts entry at the
                                // old PIN with a cleared display.
                                activity.changePinViewModel.run {
                                    hideLoading()
                                    this.cipher = cipher
                                    titleResource.value = R.string.change_pin_enter_old_pin
                                    clearPinEvent.value = Unit
                                }
                            },
                            300
                        )
                    },
                    onError = {
                        // Do nothing
                    }
                )
            }
            1 -> {
                activity.pinErrorLabelView.apply {
                    // Types 1 and 2 differ only in the message: 1 reports that the new PINs do not
                    // match and 2 reports a wrong old PIN.
                    setText(R.string.change_pin_error_new_pin_dont_match)
                    visibility = View.VISIBLE
                }
            }
            2 -> {
                activity.pinErrorLabelView.apply {
                    setText(R.string.change_pin_error_old_pin)
                    visibility = View.VISIBLE
                }
            }
            else -> {
                // Any type other than 0, 1 or 2 ends the flow: it opens the success screen and
                // finishes this activity, so back navigation does not return to PIN entry.
                activity.startActivity(
                    Intent(activity, ChangePinSuccessActivity::class.java)
                )
                activity.finish()
            }
        }
    }

}
