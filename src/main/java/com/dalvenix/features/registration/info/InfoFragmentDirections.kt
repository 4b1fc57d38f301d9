/*
 * Declares the one navigation action from this screen; the private constructor leaves the nested
 * class as the only usable part.
 */
package com.dalvenix.features.registration.info

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dalvenix.features.registration.R

/** Navigation from the e-mail and phone screen (nav_registration). */
class InfoFragmentDirections private constructor() {
    data class ActionToVerifySmsCode(val phoneNumber: String) : NavDirections {
        override val actionId: Int = R.id.actionToVerifySmsCode
        /**
         * A getter, so each read builds a fresh Bundle; the key "phoneNumber" is the one
         * RegistrationVerifySmsCodeFragmentArgs.fromBundle reads.
         */
        override val arguments: Bundle get() = bundleOf("phoneNumber" to phoneNumber)
    }
}
