/*
 * Handles the continue tap on the email screen. It proceeds only when the view model's stored
 * email passes the pattern and equals the field's text. On the view model's background dispatcher
 * it then shows a loader and either skips the request for an already verified email or calls
 * recoverByEmail. A non-null outcome hides the loader and emits the direction to the code
 * verification screen.
 */
package com.dalvenix.features.recoveraccount.email

import android.view.View
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.libraries.core.constants.Constants
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.launch

internal class ContinueClickListener(
    private val fragment: EnterEmailFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val (viewModel, currentEmail) = fragment.run {
            viewModel to binding.emailInput.text
        }
        val state = viewModel.uiState.value
        val email = state.email
        // When this check fails, the tap does nothing and no loader is shown.
        if (email.matches(Constants.pattern) && currentEmail == email) {
            viewModel.viewModelScope.launch(viewModel.dispatchers.background) {
                viewModel.actions.emit(EnterEmailAction.ShowLoader)
                viewModel.run {
                    // An already verified email skips the recovery request
                    if (recoverAccountData.email == email &&
                        recoverAccountData.emailVerificationStatus !=
                        VerificationStatus.NOT_VERIFIED
                    ) {
                        Unit
                    } else {
                        // If this yields null, the navigation block below is skipped; the verified
                        // branch yields Unit, so it always continues.
                        getOrHandleFailure(repository.recoverByEmail(email), null)
                    }
                }?.run {
                    viewModel.actions.emit(EnterEmailAction.HideLoader)
                    viewModel.events.emit(
                        NavigationRecoverAccountDirections.actionToVerifyEmailCode(
                            email
                        )
                    )
                }
            }
        }
    }
}
