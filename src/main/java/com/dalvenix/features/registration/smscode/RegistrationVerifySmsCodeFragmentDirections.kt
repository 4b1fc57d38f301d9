/*
 * Builds both navigation actions out of the SMS code screen, each as a Directions value holding an
 * action id and a Bundle built once at creation.
 */
package com.dalvenix.features.registration.smscode

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dalvenix.features.registration.R
import com.dalvenix.features.registration.affiliate.RegistrationAffiliateUser

/** Navigation from the registration SMS code screen (nav_registration). */
object RegistrationVerifySmsCodeFragmentDirections {
    /**
     * The key "phoneNumber" is the one RegistrationSetPinFragmentArgs.fromBundle reads.
     */
    fun actionToSetPin(phoneNumber: String): NavDirections =
        Directions(R.id.actionToSetPin, bundleOf("phoneNumber" to phoneNumber))

    /**
     * bundleOf stores the array according to its element type and throws IllegalArgumentException
     * if a Bundle cannot hold that type.
     */
    fun actionToRegistrationAffiliate(phoneNumber: String, affiliates: Array<RegistrationAffiliateUser>): NavDirections =
        Directions(R.id.actionToRegistrationAffiliate, bundleOf("phoneNumber" to phoneNumber, "affiliates" to affiliates))

    /**
     * One shared carrier for both actions; internal keeps it out of other modules.
     */
    internal data class Directions(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections
}
