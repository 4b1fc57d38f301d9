/*
 * Reads the phone number this screen receives from its navigation arguments.
 */
package com.dalvenix.features.registration.setpin

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the registration PIN screen (nav_registration). */
data class RegistrationSetPinFragmentArgs(val phoneNumber: String) : NavArgs {
    companion object {
        /**
         * requireNotNull throws IllegalArgumentException with the quoted message when the key is
         * absent or holds null.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RegistrationSetPinFragmentArgs(
            requireNotNull(bundle.getString("phoneNumber")) { "Required argument \"phoneNumber\" is missing" }
        )
    }
}
