/*
 * Routes results posted by the registration bottom sheet to one of two callbacks, chosen by the
 * integer action code in the result bundle.
 */
package com.dalvenix.libraries.core

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class RegistrationResultListener(
    private val onRegisterTappedListener: () -> Unit,
    private val onLoginTappedListener: () -> Unit,
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // action codes delivered by the registration bottom sheet
        when (result.getInt("registrationBottomSheet_key_action_code")) {
            // Any other code is ignored, including the 0 that getInt returns when the key is
            // absent.
            4762 -> {
                onLoginTappedListener()
            }

            4763 -> {
                onRegisterTappedListener()
            }
        }
    }

}
