/*
 * Text-change callback that sends the view model the phone number normalized from the phone input.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding

class PhoneTextListener(
    private val activity: SendMoneyActivity,
    private val binding: ActivitySendMoneyBinding
) : Function1<String, Unit> {
    /**
     * The passed text is unused; the number is read from the binding's phone input instead.
     */
    override fun invoke(it: String) = activity
        .viewModel
        .onViewAction(SendMoneyViewAction.PhoneNumberChanged(
            activity
                .phoneInputViewHelper
                .getNormalizedNumber(binding.phoneInput.phoneNumber)
        ))
}
