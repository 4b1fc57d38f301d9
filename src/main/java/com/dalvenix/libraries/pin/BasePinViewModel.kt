/*
 * Holds the toolbar title resource and the clear-PIN event that a PIN screen observes. Subclasses
 * decide how to handle entered digits and biometric taps.
 */
package com.dalvenix.libraries.pin

import androidx.lifecycle.MutableLiveData
import com.dalvenix.libraries.core.BaseViewModel

abstract class BasePinViewModel : BaseViewModel() {
    val titleResource = MutableLiveData<Int>()
    val clearPinEvent = MutableLiveData<Unit>()

    abstract fun onDigitEntered(digit: String)
    abstract fun onBiometricClick()
}
