/*
 * On click, sends the selected affiliate's id (null if none) and the navigation phone number to
 * the view model.
 */
package com.dalvenix.features.registration.affiliate

import android.view.View

class ContinueClickListener(private val fragment: RegistrationAffiliateFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            viewModel.onContinueTapped(affiliateAdapter.selectedItem?.userId, navArgs.phoneNumber)
        }
    }
}
