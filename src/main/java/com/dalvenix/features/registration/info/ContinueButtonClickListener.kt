/*
 * Forwards the info screen's email text and normalized phone number to the view model's continue
 * handler, then tracks the tap as a button click for the screen.
 */
package com.dalvenix.features.registration.info

import android.view.View
import com.dalvenix.libraries.core.extensions.trackButtonClick

class ContinueButtonClickListener(
    private val fragment: InfoFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.apply {
            infoViewModel.onContinueTapped(
                binding.email.text,
                phoneInputViewHelper.getNormalizedNumber(
                    binding.phoneNumber.phoneNumber
                )
            )

            trackButtonClick(screenName, "NextButton")
        }
    }
}
