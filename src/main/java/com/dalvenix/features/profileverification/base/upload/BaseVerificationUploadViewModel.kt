/*
 * Turns the upload manager's state stream into one UI state for verification upload screens, and
 * leaves the screen-specific reactions to subclasses. A subclass must call start() to begin
 * listening. After that, each non-null state from uploadManager.stateFlow goes through
 * onUploadStateChanged, which either updates mutableUiState or calls one of the abstract hooks.
 * Failures handled here also reset the retry button to Upload. The Koin scope passed in is closed
 * when the view model is cleared.
 */
package com.dalvenix.features.profileverification.base.upload

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadState
import com.dalvenix.features.profileverification.upload.VerificationUploadManager
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import org.koin.core.scope.Scope

abstract class BaseVerificationUploadViewModel(
    protected val scope: Scope,
    val uploadManager: VerificationUploadManager,
) : BaseViewModel() {

    private val progressFlow = MutableStateFlow(0.0)

    /**
     * Created with no replay, so an event emitted while nothing collects is not kept for a later
     * collector.
     */
    val uploadEvents: MutableSharedFlow<BaseVerificationUploadEvent> = MutableSharedFlow()
    override val events: SharedFlow<BaseVerificationUploadEvent> = uploadEvents

    /**
     * Starting state: nothing uploading, progress 0.0, the retry button offering Upload, and the
     * questionnaire counted as completed.
     */
    val mutableUiState = MutableStateFlow(
        BaseVerificationUploadUiState(
            isUploadingInProgress = false,
            isUploadFailed = false,
            isUploadSuccess = false,
            progress = 0.0,
            retryButtonState = RetryButtonState.Upload,
            isQuestionnaireCompleted = true,
        ),
    )

    val uploadUiState: StateFlow<BaseVerificationUploadUiState> = mutableUiState

    /**
     * Maps the upload states of the upload manager to the UI state
     */
    protected fun start() {
        // Collection runs in viewModelScope, so it stops when the view model is cleared. Each call
        // to start() launches another collector, and every state is then handled once per call.
        uploadManager.stateFlow.onEach(uploadStateCollector()).launchIn(viewModelScope)
    }

    /**
     * Null states from the manager are skipped.
     */
    fun uploadStateCollector(): suspend (ProfileVerificationUploadState?) -> Unit = { it?.let(::onUploadStateChanged) }

    override fun onCleared() {
        // Closes the Koin scope this view model was given, so it ends with the view model.
        scope.close()
    }

    override fun handleFailure(failure: Failure) {
        // Only the retry button is reset; isUploadFailed and progress keep their last values.
        mutableUiState.update {
            it.copy(retryButtonState = RetryButtonState.Upload)
        }
        super.handleFailure(failure)
    }

    /**
     * Called when upload state is changed
     */
    private fun onUploadStateChanged(
        uploadState: ProfileVerificationUploadState,
    ) {
        when (uploadState) {
            is ProfileVerificationUploadState.Failed -> {
                // A failure that allows a retry shows Upload; any other failure shows
                // CancelUpload.
                val retryButtonState = if (uploadState.isRetryPossible) RetryButtonState.Upload else RetryButtonState.CancelUpload
                mutableUiState.update {
                    it.copy(
                        isUploadFailed = true,
                        retryButtonState = retryButtonState,
                    )
                }
            }
            is ProfileVerificationUploadState.InProgress -> {
                // Only progress changes; the manager's value is passed through unchanged.
                mutableUiState.update {
                    it.copy(
                        progress = uploadState.progress,
                    )
                }
            }
            is ProfileVerificationUploadState.VideoUploadStarted -> {
                // A new video upload clears the earlier failure flag, so a retry hides the failed
                // state.
                mutableUiState.update {
                    it.copy(isUploadFailed = false)
                }
            }
            is ProfileVerificationUploadState.VideoUploadSuccess -> {
                onVideoUploadSuccess()
            }
            is ProfileVerificationUploadState.Success -> {
                onUploadSuccess()
            }
            else -> Unit
        }
    }

    /**
     * Called when upload is successful
     */
    abstract fun onUploadSuccess()

    /**
     * Called when retry is requested
     */
    abstract fun retryUpload()

    /**
     * Called when an upload already under way is shown again
     */
    abstract fun resumeUpload()

    /**
     * Called when video upload is successful
     */
    abstract fun onVideoUploadSuccess()

    /**
     * Whether an upload is already under way
     */
    abstract fun isUploadInProgress(): Boolean
}
