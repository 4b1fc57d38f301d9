/*
 * Sets up the phone input of the send-money screen: it loads the country list with the activity's
 * preselected country, installs the country picker, and sends a contacts tap either to a contacts
 * sheet or to a permission request. It then observes two LiveData of the contacts view model, with
 * the activity as lifecycle owner. A picked contact goes to the send-money view model and, when
 * not null, fills the input and sets a history button. Each emission of the other shows a timed
 * permission hint. Each call to setup adds further observers.
 */
package com.dalvenix.features.sendmoney

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.phoneinput.PhoneInputView
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.ContactsBottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class PhoneInputSetup(
    private val view: PhoneInputView,
    private val activity: SendMoneyActivity,
) {
    suspend fun setup() {
        view.setCountries(activity.phoneInputViewHelper.getPhoneCountries(), selectedCountry = activity.getPhoneCountry())
        PhoneInputViewHelper.setupCountryPickerDelegate(activity, view)

        // The permission is checked on every tap, so a permission granted later takes effect on
        // the next tap without running setup again.
        view.onContactsTappedListener = {
            if (activity.contactsPermissionDelegate.hasContactsPermission()) {
                ContactsBottomSheetDialogFragment().show(
                    activity.supportFragmentManager,
                    "ContactsBottomSheetFragment"
                )
            } else {
                activity.contactsPermissionDelegate.requestPermission()
            }
        }

        val binding = activity.binding

        activity.contactsViewModel.apply {

            // The view model gets every emission, null included; only a non-null contact updates
            // the input and the button.
            errorData.observe(activity) { info ->
                activity.viewModel.onViewAction(SendMoneyViewAction.ContactSelected(info))

                if (info != null) {
                    with(binding.phoneInput) {
                        val country = activity.phoneInputViewHelper
                            .getCountryForNumber(info.phoneNumber)

                        // The contact's country is selected with the contact, so the number is
                        // formatted for that region.
                        selectCountry(country, activity.phoneInputViewHelper.normalizeContact(info))
                    }

                    with(binding.contactButton) {
                        // GONE rather than INVISIBLE, so for an unregistered contact the button
                        // takes no layout space.
                        visibility = if (info.isRegistered) View.VISIBLE else View.GONE

                        // The listener captures this contact's id and number for the transactions
                        // sheet.
                        setDebouncedOnTapListener {
                            Actions.transactionsBottomSheetStarter.value
                                .showTransactionsSheet(
                                    activity,
                                    null,
                                    info.id,
                                    info.phoneNumber
                                )
                        }
                    }
                }
            }

            // Briefly shows the contact permission hint, then dismisses it if it is still added
            isValid.observe(activity) {
                // Launched in lifecycleScope, so the delay does not block the observer and is
                // cancelled when the activity is destroyed.
                activity.lifecycleScope.launch {
                    DialogContactPermission()
                        .apply {
                            showSafely(this@PhoneInputSetup.activity.supportFragmentManager)
                            // The length comes from an integer resource and is read by delay as
                            // milliseconds.
                            delay(
                                this@PhoneInputSetup.activity.resources.getInteger(R.integer.delay_remove_popup_contact_perm)
                                    .toLong()
                            )
                        }.takeIf {
                            // dismissAllowingStateLoss avoids failing if the activity saved its
                            // state during the delay.
                            it.isAdded
                        }?.dismissAllowingStateLoss()
                }
            }
        }
    }
}
