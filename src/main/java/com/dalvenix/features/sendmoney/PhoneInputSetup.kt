package com.dalvenix.features.sendmoney

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.phoneinput.PhoneInputView
import com.dalvenix.libraries.phoneinput.contacts.ContactsBottomSheetDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private class PhoneInputSetup(
    private val view: PhoneInputView,
    private val activity: SendMoneyActivity,
) {
    suspend fun setup() {
        view.setCountries(activity.getPhoneInputViewHelper().getPhoneCountries(), activity.getPhoneCountry())
        activity.getPhoneInputViewHelper().setupCountryPicker(activity, view)

        // Without contacts permission the tap only requests it; the sheet is not shown on that
        // tap.
        view.setOnContactsTappedListener {
            if (activity.contactsPermissionDelegate.hasPermission()) {
                ContactsBottomSheetDialogFragment().show(
                    activity.supportFragmentManager,
                    "ContactsBottomSheetFragment"
                )
            } else {
                activity.contactsPermissionDelegate.requestPermission()
            }
        }

        val binding = activity.binding

        activity.contactsViewModel.value.apply {

            // Every emission is pushed into the UI state, including null, before the null check
            // below.
            errorData.observe(activity) { info ->
                activity.viewModel.uiState.updateState(ContactSelectedUpdate(info))

                if (info != null) {
                    with(binding.phoneInputView) {
                        val country = activity.getPhoneInputViewHelper()
                            .getCountryForNumber(info.phoneNumber)

                        // The formatter is switched to the contact's country before the contact is
                        // selected, so the number is formatted for that region.
                        formatter = phoneNumberUtil.getAsYouTypeFormatter(
                            country.iso2Code
                        )
                        selectContact(activity.getPhoneInputViewHelper().normalizeContact(info))
                    }

                    with(binding.contactButton) {
                        // Shown only for registered contacts; the tap listener is replaced on each
                        // emission to capture the latest contact.
                        visibility = if (info.isRegistered) View.VISIBLE else View.GONE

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
            loadingState.observe(activity) {
                // Launched in lifecycleScope, so the delay and dismissal are cancelled if the
                // activity is destroyed first.
                activity.lifecycleScope.launch {
                    DialogContactPermission()
                        .apply {
                            showSafely(activity.supportFragmentManager)
                            delay(
                                activity.resources.getInteger(R.integer.delay_remove_popup_contact_perm)
                                    .toLong()
                            )
                        }.takeIf {
                            it.isDialogShowing()
                        }?.dismissDialog(false, false)
                }
            }
        }
    }
}
