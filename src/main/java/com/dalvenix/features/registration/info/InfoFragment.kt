/*
 * Collects an email address and a phone number, hands both to InfoViewModel, and reflects the view
 * model's state back on screen. Edits from the phone field's listeners and from the email text
 * flow all go through onInputChanged. State emissions enable the FAB and pick a warning text.
 * Action emissions show or hide a loader, or start the recover-account screen with an SMS or email
 * extra. Tapping the FAB runs handleContinueClick.
 */
package com.dalvenix.features.registration.info

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.aircashpay.cards.FocusChangeListener
import com.dalvenix.features.registration.BaseRegistrationFragment
import com.dalvenix.features.registration.R
import com.dalvenix.features.registration.databinding.FragmentInfoBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.SmsCodeParameters
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.WhitespaceInputFilter
import com.dalvenix.libraries.core.constants.Constants
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.ui.validator.EmailInputValidator
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InfoFragment : BaseRegistrationFragment() {

    override val layoutResId = R.layout.fragment_info
    override val screenName = "wallet-registrationInfo"
    /**
     * Gives the base class the same InfoViewModel instance, typed as BaseViewModel.
     */
    override val viewModel: BaseViewModel
        get() = infoViewModel
    internal val phoneInputViewHelper: PhoneInputViewHelper by inject()
    internal val infoViewModel: InfoViewModel by viewModel()
    internal val binding: FragmentInfoBinding by viewBinding(FragmentInfoBinding::bind)

    private fun onInputChanged() {
        // Refreshes the Continue button, then passes
        // the current email and phone number to the view model.
        updateContinueButton()
        with(binding) {
            infoViewModel.onInputChanged(
                email.text,
                phoneInputViewHelper.getNormalizedNumber(phoneNumber.phoneNumber)
            )
        }
    }

    /**
     * Removes the old click listener, refreshes the button and step UI, then attaches a listener
     * that calls handleContinueClick.
     */
    override fun clearFabClickListener() {
        setFabClickListener(null)
        updateContinueButton()
        showFab()
        showStepLabel()
        setStepProgress(1, 3)
        setFabClickListener { handleContinueClick() }
    }

    /**
     * Reads the view model's current state. When called from onInputChanged, this is the state
     * from before the new input is passed on. The state collector below applies the same rule once
     * the new state is emitted.
     */
    private fun updateContinueButton() = with(infoViewModel.state.value) {
        setFabEnabled(Constants.pattern.matches(email) && !phoneNumber.isNullOrBlank())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs the container to already have a LayoutTransition, or this dereference fails.
        // CHANGING animates size changes of children, such as a new warning text.
        binding.container.layoutTransition.enableTransitionType(
            LayoutTransition.CHANGING
        )

        binding.phoneNumber.apply {
            val countries = phoneInputViewHelper.getPhoneCountries()
            setCountries(
                countries,
                selectedCountry = phoneInputViewHelper.getDefaultCountry(requireContext())
            )

            with(phoneInputViewHelper) {
                // The cast requires the host activity to be an AppCompatActivity.
                val activity = requireActivity() as AppCompatActivity
                PhoneInputViewHelper.setupCountryPickerDelegate(activity, this@apply)
                PhoneInputViewHelper.setupContactsPickerDelegate(activity, this@apply)
            }

            // Both a number edit and a country change send the current input to the view model
            // again.
            phoneNumberChangedListener = { _, _ ->
                onInputChanged()
            }

            countryChangedListener = {
                onInputChanged()
            }

            onFocusChangeListener =
                FocusChangeListener(
                    this,
                    this@InfoFragment,
                    1
                )
        }

        // This collection is tied to the view's lifecycle scope and stops when the view is
        // destroyed. Unlike collectWhenStarted below, it is not paused while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.email.textChanges().collect {
                onInputChanged()
            }
        }

        with(binding.email) {
            // The filter is applied to typed text. The validator reports the invalid-email string
            // for input it rejects.
            addFilter(WhitespaceInputFilter())

            addValidator(
                EmailInputValidator(
                    getString(R.string.registration_info_invalid_email)
                )
            )

            onFocusChangeListener =
                FocusChangeListener(
                    this,
                    this@InfoFragment,
                    2
                )
        }

        // The FAB is enabled only when Constants.pattern matches the email and the phone number is
        // non-blank.
        infoViewModel.state.collectWhenStarted(viewLifecycleOwner) {
            setFabEnabled(
                Constants.pattern.matches(it.email) &&
                        !it.phoneNumber.isNullOrBlank()
            )
            binding.warning.setText(
                getString(
                    when {
                        // With both inputs valid the warning shows the valid text, and with both
                        // invalid it shows the invalid text. Otherwise exactly one is invalid, for
                        // example a valid email with an invalid phone, and it shows the
                        // one-invalid text.
                        it.isEmailInputValid && it.isPhoneInputValid -> R.string.registration_info_warning_valid
                        !it.isEmailInputValid && !it.isPhoneInputValid -> R.string.registration_info_warning_invalid
                        else -> R.string.registration_info_warning_one_invalid
                    }
                )
            )
        }
        // Any action not matched here is ignored.
        infoViewModel.actions.collectWhenStarted(viewLifecycleOwner) {
            when {
                it == InfoAction.HideLoader -> hideLoader()
                it == InfoAction.ShowLoader -> showLoader()
                // Puts SmsCodeParameters, holding the phone number and this screen's name, into
                // the recover-account intent.
                it is InfoAction.OpenVerifySmsCodeScreen -> startActivity(
                    Actions.createRecoverAccountIntent(
                        requireContext(),
                        false
                    ).putExtra(
                        "com.dalvenix.features.profileverification.login.extra.showsmscodescreen",
                        SmsCodeParameters(
                            it.phoneNumber,
                            screenName
                        )
                    ),
                    null
                )
                // Puts the plain email string into the recover-account intent under a different
                // extra key.
                it is InfoAction.OpenVerifyEmailCodeScreen -> startActivity(
                    Actions.createRecoverAccountIntent(
                        requireContext(),
                        false
                    ).putExtra(
                        "com.dalvenix.features.profileverification.login.extra.emailcodescreen",
                        it.email
                    ),
                    null
                )
            }
        }
    }

    private fun handleContinueClick() {
        // Back navigation is turned off before the continue logic runs, with the root view passed
        // as the clicked view.
        setBackButtonEnabled(false)
        ContinueButtonClickListener(this).onClick(binding.root)
    }
}
