/*
 * Reads the phone number for the SMS code screen from its navigation arguments;
 * InfoFragmentDirections writes it under the same key.
 */
package com.dalvenix.features.registration.smscode

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the registration SMS code screen (nav_registration). */
data class RegistrationVerifySmsCodeFragmentArgs(val phoneNumber: String) : NavArgs {
    companion object {
        /**
         * Throws IllegalArgumentException when phoneNumber is absent or null in the bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegistrationVerifySmsCodeFragmentArgs(
            requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" }
        )
    }
}
