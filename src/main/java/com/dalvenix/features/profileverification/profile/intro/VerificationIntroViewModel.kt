/*
 * Submits the isPep flag once permissions are granted, shows loading while the call runs, and on
 * success emits a one-off event that opens document-type selection.
 */
package com.dalvenix.features.profileverification.profile.intro

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.videoverification.ProfileVideoVerificationUseCases
import kotlinx.coroutines.launch

class VerificationIntroViewModel(
    private val submitPep: ProfileVideoVerificationUseCases.SubmitPep
) : BaseViewModel() {

    private val mutableEvents: BlockingMutableSharedFlow<VerificationIntroEvent> =
        BlockingMutableSharedFlow(viewModelScope)
    override val events: BlockingMutableSharedFlow<VerificationIntroEvent> = mutableEvents

    fun onPermissionsGranted(isPep: Boolean) {
        viewModelScope.launch {

            showLoading()

            // If execute returns null, or getOrHandleFailure yields null, the coroutine returns
            // here, so hideLoading and the navigation event are both skipped.
            submitPep.execute(isPep)
                ?.getOrHandleFailure(null) ?: return@launch

            hideLoading()

            emitEvent(mutableEvents, VerificationIntroEvent.OpenChooseDocumentTypeScreen)
        }
    }
}
