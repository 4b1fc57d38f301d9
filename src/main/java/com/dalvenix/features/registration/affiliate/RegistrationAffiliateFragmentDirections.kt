/*
 * Gives the referrer choice screen its set-PIN action by returning whatever the SMS-code screen's
 * actionToSetPin builds for the same phone number.
 */
package com.dalvenix.features.registration.affiliate

import androidx.navigation.NavDirections
import com.dalvenix.features.registration.smscode.RegistrationVerifySmsCodeFragmentDirections

/** Navigation from the referrer choice (nav_registration). */
object RegistrationAffiliateFragmentDirections {
    fun actionToSetPin(phoneNumber: String): NavDirections = RegistrationVerifySmsCodeFragmentDirections.actionToSetPin(phoneNumber)
}
