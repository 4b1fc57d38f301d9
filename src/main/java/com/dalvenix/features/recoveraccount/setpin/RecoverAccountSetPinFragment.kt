/*
 * Adapts the shared set-PIN screen to account recovery, using the phone number from the navigation
 * arguments as the input hint. Each non-null UI state from the view model clears both PIN fields
 * and starts a coroutine that hides the system bars, waits, picks a subtitle from the personal
 * info status and navigates to the recovery success screen. One navigation flag can show a
 * verification success dialog, and another selects the analytics screen name.
 */
package com.dalvenix.features.recoveraccount.setpin

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.setpin.dialog.ProfileVerificationSuccessDialog
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.onboarding.setpin.SetPinFragment
import com.dalvenix.libraries.onboarding.setpin.SetPinViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecoverAccountSetPinFragment : SetPinFragment() {
    override val viewModel: RecoverAccountSetPinViewModel by viewModel()
    private val navArgs: RecoverAccountSetPinFragmentArgs by navArgs()

    /**
     * Read lazily, so the navigation arguments are resolved on first use and not when the fragment
     * is constructed.
     */
    private val phoneNumber: String by lazy { navArgs.phoneNumber }

    override fun getTitleRes(): Int = 2
    override fun getSubtitleRes(): Int = 2
    override fun getHint(): String = phoneNumber

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected only while the view is started, and a null state is skipped.
        viewModel.uiStateFlow.collectWhenStarted(viewLifecycleOwner) { uiState ->
            uiState?.let {
                // Both PIN fields are emptied before navigating, so no entered digits stay on
                // screen.
                binding.createPinInputView.text = null
                binding.confirmPinInputView.text = null
                // A coroutine is needed because openSuccessScreen suspends. It runs in the
                // fragment's scope, not the view's.
                lifecycleScope.launch {
                    openSuccessScreen(it.personalInfoStatus)
                }
            }
        }
        if (navArgs.showSuccessIntroDialog) {
            ProfileVerificationSuccessDialog().showSafely(parentFragmentManager)
        }
        // The header is hidden only when an onboarding activity hosts this fragment.
        onboardingActivity?.let { it.binding.toolbar.isInvisible = true }
    }

    override fun getPinViewModel(): SetPinViewModel = viewModel

    override val screenName: String
        get() = if (navArgs.isFromPhoneFlow) "wallet-loginPhoneNumberPin" else "wallet-loginEmailPin"

    /**
     * Hides the system bars and opens the success screen after a 200ms delay.
     */
    private suspend fun openSuccessScreen(personalInfoStatus: PersonalInfoStatus) {
        activity?.hideSystemBars()
        delay(200L)
        val title = getString(R.string.add_pro_activity_title)
        // Verified gives the success subtitle. NotVerified, VerificationRejected and
        // RenewVerification give the terms subtitle. Any other status navigates with an empty
        // subtitle.
        val subtitle = when (personalInfoStatus) {
            is PersonalInfoStatus.NotVerified,
            is PersonalInfoStatus.VerificationRejected,
            is PersonalInfoStatus.RenewVerification -> getString(R.string.terms_and_conditions_profile_verification_subtitle)
            is PersonalInfoStatus.Verified -> getString(R.string.lbl_profile_verification_success_subtitle)
            else -> ""
        }
        navController.navigate(
            NavigationRecoverAccountDirections.actionToRecoverAccountSuccess(
                title,
                subtitle
            )
        )
    }
}
