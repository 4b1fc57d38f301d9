/*
 * Runs the card-photo upload screen. start observes the upload manager's state and turns progress,
 * failure and success into LiveData for the view, then begins the upload through retry. On success
 * it saves a card document built from the uploaded path, refreshes blocked-card info, fires
 * successEvent and marks personal info as verification in progress, in that order.
 */
package com.dalvenix.features.cardverification.upload

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cardverification.UserCardDocument
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.SingleLiveEvent
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.profile.ProfileRepository
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope

class CardVerificationUploadViewModel(
    private val scope: Scope,
    private val manager: CardVerificationUploadManager,
    private val uploadRepository: CardVerificationUploadRepository,
    private val userDataRepository: UserDataRepository,
    private val profileRepository: ProfileRepository
) : BaseViewModel() {

    val progress = MutableLiveData<Double>()
    val failedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val successEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Call this once per owner: each call adds another observer and starts another upload, so a
     * second call would handle every state change twice.
     */
    fun start(owner: LifecycleOwner) {
        manager.state.observe(owner, Observer { state ->
            when {
                state is CardVerificationUploadState.InProgress -> progress.value = state.progress
                state == CardVerificationUploadState.Failed -> failedEvent.value = Unit
                state == CardVerificationUploadState.Success -> viewModelScope.launch {
                    val uploadedPath = uploadRepository.uploadManager.uploadedPath
                    val userDocument = if (uploadedPath == null) {
                        Either.Left(Failure.UnknownError)
                    } else {
                        // The path is the file's under "PaymentGatewayCards/", e.g. "a.jpg" gives
                        // "PaymentGatewayCards/a.jpg".
                        val userCardDocument = UserCardDocument("PaymentGatewayCards/${uploadedPath}", uploadedPath)
                        uploadRepository.apiService.saveUserCardDocument(userCardDocument)
                    }.getOrHandleFailure(null) ?: return@launch
                    profileRepository.updateBlockedCardInfo()
                    successEvent.value = Unit
                    userDataRepository.updatePersonalInfoStatus(PersonalInfoStatus.VerificationInProgress.instance)
                }
            }
        })
        retry()
    }

    /** Uploads the captured photo, from the start. */
    fun retry() {
        viewModelScope.launch { manager.startUpload() }
    }

    override fun onCleared() {
        // Closes the Koin scope passed in, so instances held by that scope are not used after the
        // view model is gone.
        scope.close()
    }

    override fun handleFailure(failure: Failure) {
        // postValue can be called from any thread, unlike setting value, so failures from
        // background work still reach the view.
        failedEvent.postValue(Unit)
        super.handleFailure(failure)
    }
}
