/*
 * Shows the user's name and phone number, lets them change their email or deactivate the profile,
 * and keeps the UI in step with ProfileViewModel. onCreate first wires the input listeners and
 * LiveData observers, then seeds the view model from a ProfileResponse in the launching intent.
 * Email edits feed isSaving, which enables the save button. A completed save sets resultPending so
 * finish reports RESULT_OK. A completed deactivation restarts the app.
 */
package com.dalvenix.features.profile

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.profile.databinding.ActivityProfileBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.WhitespaceInputFilter
import com.dalvenix.libraries.core.constants.Constants
import com.dalvenix.libraries.core.extensions.restartApp
import com.dalvenix.libraries.core.extensions.withEmailLink
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.ui.validator.EmailInputValidator
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.profile.ProfileResponse
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : BaseModalActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_profile
    override val screenName: String = "wallet-profile"
    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val viewModel by viewModel<ProfileViewModel>()
    /**
     * Becomes true only after saveCompleted fires, and is never reset.
     */
    private var resultPending = false
    /**
     * Resolved on first access, so the layout containing profile_root must already be inflated by
     * then, or the !! throws.
     */
    private val binding by lazy { ActivityProfileBinding.bind(findViewById<View>(R.id.profile_root)!!) }

    /**
     * Without a completed save no result is set here, so the caller gets whatever result was set
     * elsewhere.
     */
    override fun finish() {
        if (resultPending) setResult(RESULT_OK)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            val vm = viewModel
            // Saving is allowed only for a valid address that differs from the stored one
            emailInput.addTextChangedListener {
                val text = emailInput.text
                val valid = text != null && !text.isBlank() && Constants.pattern.matches(text)
                vm.isSaving.value = valid && (vm.initProfile.email ?: "") != (text ?: "")
            }

            emailInput.addFilter(WhitespaceInputFilter())
            emailInput.validators.add(EmailInputValidator(getString(R.string.email_not_valid)))
            personalDetailsPhone.deactivatePhoneNumberButton.onTapped {
                val dialogTitle = getString(R.string.consent_delete_profile_alert_title_1)
                val dialogMessage = getString(R.string.consent_delete_profile_alert_text)
                // The confirm action only starts deactivation; the app restart happens later, in
                // the deactivateCompleted observer.
                showDialogWithDefaults(dialogTitle, dialogMessage, { lifecycleScope.launch { viewModel.onDeactivateProfileConfirmed() } })
            }
            saveChangesButton.onTapped {
                // launch does not wait for the save, so focus is cleared right away.
                lifecycleScope.launch { vm.onSaveChangesTapped(emailInput.text) }
                binding.emailInput.clearFocus()
            }
            scrollView.rootScrollView?.attachStickyFooter(Color.BLACK, buttonFrame)
            vm.profileState.observe(this@ProfileActivity) { state ->
                nameText.text = if (state.firstName.isNotEmpty() && state.lastName.isNotEmpty())
                    "%1s %2s".format(state.firstName, state.lastName)
                else
                    getString(R.string.inquire_status_in_review)
                personalDetailsPhone.phoneNumberText.text = state.phoneNumber
                personalDetailsPhone.phoneInfoContent.text =
                    this@ProfileActivity.withEmailLink(getString(R.string.legal_mail))
                // Writing the email fires the text listener above, so the save state is
                // recomputed. When the field holds the loaded email, saving stays off.
                emailInput.text = state.email.orEmpty()
            }
            vm.isSaving.observe(this@ProfileActivity) {
                saveChangesButton.isEnabled = it
            }
            vm.saveCompleted.observe(this@ProfileActivity) {
                resultPending = true
                showSuccessDialog(getString(R.string.profile_updated_alert_text), true, null)
            }
            vm.deactivateCompleted.observe(this@ProfileActivity) {
                restartApp()
            }
        }

        // Both branches yield null when the extra is absent or is not a ProfileResponse.
        val response = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) IntentExtras.getProfileResponse(intent) as? ProfileResponse
        else intent.getParcelableExtra<Parcelable>("com.dalvenix.features.profile.extra") as? ProfileResponse
        // Without a response, profileState is never set here, so the observers have no profile
        // data to display.
        if (response == null) return
        // initProfile is set before profileState so the email comparison in the text listener uses
        // the loaded address.
        viewModel.initProfile = response
        viewModel.profileState.value = ProfileUiState(
            response.firstName, response.lastName, response.email ?: "",
            viewModel.phoneInputViewHelper.toInternationalFormat(response.phoneNumber) ?: "",
            viewModel.userDataRepository.loadUserData().personalInfoStatus
        )
    }

    companion object {
        const val defaultCode = Activity.RESULT_CANCELED
    }
}
