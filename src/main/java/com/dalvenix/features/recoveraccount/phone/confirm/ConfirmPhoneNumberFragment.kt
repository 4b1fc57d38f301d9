/*
 * Shows the phone-number confirmation step of account recovery and keeps its title in step with
 * the view model's UI state. The number in the title is formatted internationally and falls back
 * to the navigation argument. Resume events and taps on the new-number button go to the view
 * model. The onboarding floating button is reset to act as a continue button.
 */
package com.dalvenix.features.recoveraccount.phone.confirm

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.databinding.FragmentConfirmPhoneNumberBinding
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmPhoneNumberFragment : BaseOnboardingFragment() {

    override val viewModel: ConfirmPhoneNumberViewModel by viewModel()

    private val navArgs by navArgs<ConfirmPhoneNumberFragmentArgs>()

    private val binding by viewBinding(FragmentConfirmPhoneNumberBinding::bind)

    private val phoneInputViewHelper by inject<PhoneInputViewHelper>()

    override val layoutResId: Int
        get() = R.layout.fragment_confirm_phone_number

    override val screenName: String
        get() = "wallet-loginEmailConfirmPhoneNumber"

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.newPhoneNumberButton.setDebouncedOnTapListener {
            // If the nav controller has no current destination, the tap is dropped and the view
            // model is not called. Otherwise that destination's id is passed on.
            viewModel.onNewPhoneNumberTapped(navController.currentDestination?.id ?: return@setDebouncedOnTapListener)
        }

        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
            // Falls back to the number passed in the navigation arguments when the state has none
            val localizedPhoneNumber =
                phoneInputViewHelper.toInternationalFormat(
                    uiState.phoneNumber.takeUnless {
                        // A null, empty or whitespace-only number, such as " ", counts as absent,
                        // so navArgs.phoneNumber is formatted instead.
                        it.isNullOrBlank()
                    } ?: navArgs.phoneNumber
                )
            binding.titleView.text =
                getString(R.string.confirm_phone_number_title, localizedPhoneNumber)
        }
    }

    /**
     * Drops any earlier listener first, then shows the step label and an enabled button. It ends
     * by attaching a ContinueButtonClickListener bound to this fragment.
     */
    override fun clearFabClickListener() {
        setFabClickListener(null)
        showStepLabel()
        showFab()
        setFabEnabled(true)
        setFabClickListener(ContinueButtonClickListener(this))
    }
}
