/*
 * Builds the navigation to the registration success screen, passing a title and a subtitle.
 */
package com.dalvenix.features.registration.setpin

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dalvenix.features.registration.R

/** Navigation from the registration PIN screen (nav_registration). */
object RegistrationSetPinFragmentDirections {
    fun actionToRegistrationSuccess(title: String, subtitle: String): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.actionToRegistrationSuccess
        // Unlike a getter, this Bundle is built once when the object is created, and the anonymous
        // object has identity equality only.
        override val arguments: Bundle = bundleOf("title" to title, "subtitle" to subtitle)
    }
}
