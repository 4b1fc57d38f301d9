/*
 * Abstract onboarding screen where the user types a phone number and picks a country. Every number
 * or country change resets the floating button and sends the normalized number to the view model.
 * The view model's `uiState` enables the button only for a non-blank number, and its actions show
 * or hide the loader or show an error. Subclasses supply the view model and `errorResId`, and may
 * supply a title. `onResume` re-attaches the continue listener and re-syncs the button from the
 * current state.
 */
package com.dalvenix.features.recoveraccount.phone.enter

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.databinding.FragmentEnterPhoneNumberBinding
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal abstract class BaseEnterPhoneNumberFragment : BaseOnboardingFragment() {

    abstract override val viewModel: BaseEnterPhoneNumberViewModel

    override val layoutResId: Int = R.layout.fragment_enter_phone_number

    val phoneInputViewHelper: PhoneInputViewHelper by inject()

    val binding by viewBinding(FragmentEnterPhoneNumberBinding::bind)

    protected open val titleResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no title resource the header view is hidden rather than left empty.
        if (titleResId == null) {
            binding.tvEnterPhoneNumberTitle.visibility = View.GONE
        } else {
            binding.tvEnterPhoneNumberTitle.text = getString(titleResId!!)
        }
        binding.phoneInputView.setCountries(
            phoneInputViewHelper.getPhoneCountries(),
            selectedCountry = phoneInputViewHelper.getDefaultCountry(requireContext())
        )

        // The cast throws if the host activity is not an `AppCompatActivity`, which both picker
        // delegates below need.
        val activity = requireActivity() as AppCompatActivity

        PhoneInputViewHelper.setupCountryPickerDelegate(activity, binding.phoneInputView)
        PhoneInputViewHelper.setupContactsPickerDelegate(activity, binding.phoneInputView)

        // `launchWhenResumed` holds the update until the fragment is resumed, so changes made
        // while paused reach the view model later.
        binding.phoneInputView.phoneNumberChangedListener = { _, _ ->
            lifecycleScope.launchWhenResumed {
                resetFab()
                viewModel.onInputChanged(
                    phoneInputViewHelper.getNormalizedNumber(binding.phoneInputView.phoneNumber)
                )
            }
        }
        // A country change recomputes the normalized value from the current number.
        binding.phoneInputView.countryChangedListener = { _ ->
            lifecycleScope.launchWhenResumed {
                resetFab()
                viewModel.onInputChanged(
                    phoneInputViewHelper.getNormalizedNumber(binding.phoneInputView.phoneNumber)
                )
            }
        }

        viewModel.apply {
            // A null or blank number disables the button.
            uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
                setFabEnabled(!uiState.phoneNumber.isNullOrBlank())
            }

            actions.collectWhenStarted(viewLifecycleOwner) { action ->
                when (action) {
                    EnterPhoneNumberAction.HideLoader -> {
                        hideLoader()
                    }
                    EnterPhoneNumberAction.ShowLoader -> {
                        showLoader()
                    }
                    // The button stays disabled until the next input change resets it and a new
                    // state arrives.
                    EnterPhoneNumberAction.ShowPhoneNumberError -> {
                        showFabMessage(errorResId)
                        setFabEnabled(false)
                    }
                }
            }
        }
    }

    override fun clearFabClickListener() {
        setFabClickListener(null)
        resetFab()
        showStepLabel()
        showFab()
    }

    override fun onResume() {
        super.onResume()
        setFabClickListener(ContinueButtonClickListener(this))
        // Reading the current state directly sets the button correctly before the collector emits
        // again.
        val inputValid = !viewModel.uiState.value.phoneNumber.isNullOrBlank()
        setFabEnabled(inputValid)
        lifecycleScope.launch {
            binding.phoneInputView.showKeyboardWithDelay(100L)
        }
    }

    /**
     * Message resource shown when `ShowPhoneNumberError` is received.
     */
    abstract val errorResId: Int
}
