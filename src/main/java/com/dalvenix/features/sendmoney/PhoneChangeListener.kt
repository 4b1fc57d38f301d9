/*
 * Callback taking text and focus that sends the view model the normalized phone number on each
 * call.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding

class PhoneChangeListener(
    private val activity: SendMoneyActivity,
    private val binding: ActivitySendMoneyBinding
) : Function2<String, Boolean, Unit> {
    /**
     * Both arguments are ignored; the number is read again from the phone input and normalized by
     * the activity's helper.
     */
    override fun invoke(text: String, hasFocus: Boolean) = activity
        .viewModel
        .onViewAction(SendMoneyViewAction.PhoneNumberChanged(
            activity
                .phoneInputViewHelper
                .getNormalizedNumber(
                    binding.phoneInput.phoneNumber
                )
        ))
}
