/*
 * Runs the login video-verification screen once the video has uploaded: it asks the repository to
 * start face verification, then polls the comparison status and maps each action code to a state
 * in uiState. After upload success it waits a second, starts verification with the uploaded video
 * URL, emits a state for the returned action and then starts polling. Polling runs two coroutines
 * that share one progress counter. One steps the shown progress upward from 60. The other checks
 * status every second until the action is no longer WAIT_FOR_SERVICE. resumeUpload enters polling
 * directly at 60%.
 */
package com.dalvenix.features.profileverification.login.upload

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadViewModel
import com.dalvenix.features.profileverification.upload.VerificationUploadManager
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.videoverification.FaceComparisonActionEnum
import com.dalvenix.libraries.videoverification.FaceComparisonUserDisplayEnum
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope

class LoginVideoVerificationUploadViewModel(
    scope: Scope,
    manager: VerificationUploadManager,
    private val repository: LoginVideoVerificationRepository
) : BaseVerificationUploadViewModel(scope, manager) {

    /**
     * Several launched coroutines write here, so the latest emit wins.
     */
    val uiState = MutableStateFlow<LoginVideoVerificationUiState>(LoginVideoVerificationUiState.Initial())
    /**
     * Holds only the progress-stepping loop; the status-checking loop is not stored here.
     */
    private var pollingJob: Job? = null

    override fun isUploadInProgress(): Boolean {
        // A status code of -1 is treated as no status
        val statusCode = repository.recoverAccountData.loginVideoVerificationStatus.takeIf { it != -1 }
        // For example, a stored -1 becomes null and yields false, as does any code other than
        // WAIT_FOR_SERVICE.
        return statusCode != null && statusCode == FaceComparisonActionEnum.WAIT_FOR_SERVICE.code
    }

    override fun retryUpload() {
        uploadManager.startVerificationVideoUpload(viewModelScope)
    }

    override fun onUploadSuccess() {
    }

    override fun resumeUpload() {
        viewModelScope.launch {
            // Shows 60% at once to match the starting value used by startStatusPolling.
            uiState.emit(LoginVideoVerificationUiState.Progress(60.0))
            startStatusPolling()
        }
    }

    override fun onVideoUploadSuccess() {
        uploadManager.uploadState = null

        viewModelScope.launch {
            uiState.emit(LoginVideoVerificationUiState.VideoUploadSuccess)
            viewModelScope.launch {
                // Keeps VideoUploadSuccess shown for at least a second before any later state.
                delay(1000)

                // On failure this emits Failed(null) and logs, and the null result then ends the
                // coroutine, so polling never starts.
                val startVerificationResult = getOrHandleFailure(
                    repository.launchFaceVerification(uploadManager.videoUrl),
                    errorHandler = {
                        uiState.emit(LoginVideoVerificationUiState.Failed(null))
                        Logger.logException(Exception(it.toString()))
                    }
                )
                val startVerification = startVerificationResult ?: return@launch

                // An unrecognised action code ends here with no new state and no polling.
                val action = FaceComparisonActionEnum.fromCode(startVerification.action) ?: return@launch

                viewModelScope.launch {
                    when (action) {
                        FaceComparisonActionEnum.WAIT_FOR_SERVICE -> {
                            uiState.emit(LoginVideoVerificationUiState.Progress(60.0))
                        }

                        FaceComparisonActionEnum.GO_TO_START -> {
                            uiState.emit(LoginVideoVerificationUiState.Failed(null))
                        }

                        FaceComparisonActionEnum.WAIT_FOR_MANUAL -> {
                            uiState.emit(LoginVideoVerificationUiState.ManualVerificationInProgress)
                        }

                        FaceComparisonActionEnum.CONFIRMED_OK -> {
                            uiState.emit(
                                LoginVideoVerificationUiState.Success
                            )
                        }
                    }
                }
                // Polling starts whatever the first action was.
                startStatusPolling()
            }
        }
    }

    // Advances the progress indicator while the face comparison status is polled
    private fun startStatusPolling() {
        // Local counter shared by both coroutines; the status loop reads it when it reports
        // WAIT_FOR_SERVICE.
        var progressValue = 60.0
        pollingJob = viewModelScope.launch {
            var delayValue = 500L
            // Progress only advances while the state is Progress. With no interruption the delays
            // run 500, 750, … 2250 ms, emitting 60 through 95 over about 11 s. The loop then ends
            // at 100.
            while (progressValue < 100) {
                delay(delayValue)
                if (uiState.value is LoginVideoVerificationUiState.Progress) {
                    uiState.update { LoginVideoVerificationUiState.Progress(progressValue) }
                    progressValue += 5
                    delayValue += 250
                }
            }
        }

        viewModelScope.launch {
            // The first status check therefore comes about 4 s after polling starts.
            delay(3_000)
            while (true) {
                delay(1_000)

                // A failed request is logged and stops polling, leaving the current state
                // unchanged.
                val statusResult = getOrHandleFailure(repository.checkFaceComparisonStatus()) {
                    Logger.logException(Exception(it.toString()))
                } ?: break


                val action = FaceComparisonActionEnum.fromCode(statusResult.action) ?: break

                val userDisplayMessage = statusResult.userDisplay

                // An unknown display code gives null, which Failed receives.
                val userDisplayDisplayEnum: FaceComparisonUserDisplayEnum? =
                    FaceComparisonUserDisplayEnum.values().firstOrNull { it.code == userDisplayMessage }

                // Copies the counter so the emitted Progress uses its value at this check.
                val currentProgress = progressValue

                viewModelScope.launch {
                    uiState.emit(
                        when (action) {
                            FaceComparisonActionEnum.CONFIRMED_OK -> {
                                LoginVideoVerificationUiState.Success
                            }

                            FaceComparisonActionEnum.GO_TO_START -> {
                                LoginVideoVerificationUiState.Failed(userDisplayDisplayEnum)
                            }

                            FaceComparisonActionEnum.WAIT_FOR_MANUAL -> {
                                LoginVideoVerificationUiState.ManualVerificationInProgress
                            }

                            FaceComparisonActionEnum.WAIT_FOR_SERVICE -> {
                                LoginVideoVerificationUiState.Progress(currentProgress)
                            }
                        }
                    )
                }

                // Any outcome other than WAIT_FOR_SERVICE ends polling.
                if (action != FaceComparisonActionEnum.WAIT_FOR_SERVICE) break
            }
        }
    }

    override fun onCleared() {
        // Stops the progress loop; the other coroutines end with viewModelScope.
        pollingJob?.cancel()
        pollingJob = null
        super.onCleared()
    }

}
