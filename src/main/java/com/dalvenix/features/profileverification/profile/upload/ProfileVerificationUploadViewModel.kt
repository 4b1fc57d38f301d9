/*
 * Runs the upload step of profile verification on top of the base upload view model, sharing its
 * mutableUiState, uploadUiState, uploadEvents and uploadManager. A retry restarts all three
 * uploads, and failures are screened for API error 11024 before the base handling runs. Upload
 * success sets isUploadSuccess and emits CompleteProfileVerification only while the questionnaire
 * still counts as completed. onCompleteProfileVerification then signs and sends the completion
 * request, shows the returned reference split in two, and marks the user's personal info as
 * verification in progress.
 */
package com.dalvenix.features.profileverification.profile.upload

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadEvent
import com.dalvenix.features.profileverification.base.upload.BaseVerificationUploadViewModel
import com.dalvenix.features.profileverification.upload.VerificationUploadManager
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.videoverification.CompleteProfileVerificationBody
import com.dalvenix.libraries.videoverification.CompleteProfileVerificationBodyFake
import com.dalvenix.libraries.videoverification.UniqueReference
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope

/**
 * Upload step of profile verification. No upload is resumed, and resumeUpload/onVideoUploadSuccess
 * do nothing here.
 */
class ProfileVerificationUploadViewModel(
    scope: Scope,
    verificationUploadManager: VerificationUploadManager,
    private val repository: ProfileVerificationUploadRepository,
    private val userDataRepository: UserDataRepository
) : BaseVerificationUploadViewModel(scope, verificationUploadManager) {

    /**
     * All three starts are called in this order with viewModelScope, so a retry covers images,
     * manual verification videos and the verification video together.
     */
    override fun retryUpload() {
        val scope = viewModelScope

        uploadManager.startImagesUpload(scope)

        uploadManager.startManualVerificationVideosUpload(scope)

        uploadManager.startVerificationVideoUpload(scope)
    }

    /**
     * Error 11024 clears isQuestionnaireCompleted before the questionnaire event is emitted, so
     * onUploadSuccess will not emit CompleteProfileVerification afterwards.
     */
    override fun handleFailure(failure: Failure) {
        // Only an ApiError with code 11024 gets extra handling here, and any other failure falls
        // straight through to the base handler.
        when (failure) {
            is Failure.ApiError -> {
                // This error code sends the user to the questionnaire screen
                if (failure.code == 11024) {
                    mutableUiState.update {
                        it.copy(isQuestionnaireCompleted = false)
                    }

                    // Emitted after the state update, so the flag is already false by the time the
                    // questionnaire event goes out.
                    emitEvent(uploadEvents, BaseVerificationUploadEvent.OpenQuestionnaireScreen)
                }
            }

            else -> {}
        }

        // Runs for every failure, including 11024, so the base handling is never skipped.
        super.handleFailure(failure)
    }

    override fun resumeUpload() {
        // No-op
    }

    /**
     * Always false, matching the view model's policy of never resuming an upload.
     */
    override fun isUploadInProgress(): Boolean {
        return false
    }

    override fun onVideoUploadSuccess() {
        // No-op
    }

    override fun onUploadSuccess() {
        mutableUiState.update { it.copy(isUploadSuccess = true) }

        // isUploadSuccess is always set, but completion is signalled only if no failure has
        // cleared isQuestionnaireCompleted.
        if (uploadUiState.value.isQuestionnaireCompleted) {
            emitEvent(uploadEvents, BaseVerificationUploadEvent.CompleteProfileVerification)
        }
    }

    /**
     * Sends the completion request in a coroutine on viewModelScope. The local uploadManager
     * shadows the inherited property, so every URL below comes from the repository's manager.
     */
    fun onCompleteProfileVerification() {
        viewModelScope.launch {
            val uploadManager = repository.verificationUploadManager
            val videoUrl = uploadManager.videoUrl
            val frontImageUrl = uploadManager.frontImageUrl

            val result: Either<Failure, UniqueReference> =
                if (videoUrl == null || frontImageUrl == null) {
                    Either.Left(Failure.UnknownError)
                } else {
                    val dataHolder = repository.verificationDataHolder
                    val videoDataHolder = dataHolder.videoDataHolder

                    // The fake body is only signed to obtain the request signature
                    val signedBody = CompleteProfileVerificationBodyFake(
                        uploadManager.secondVideoUrl,
                        uploadManager.firstVideoUrl,
                        videoDataHolder.videoPath ?: "",
                        videoUrl,
                        frontImageUrl,
                        uploadManager.backImageUrl,
                        dataHolder.countryCode,
                        dataHolder.documentType,
                        false,
                        null
                    )
                    // The signing has to happen before the real body is built, because
                    // signedBody.signature is read from it below.
                    repository.requestSigner.sign(signedBody)

                    // The arguments repeat the signed body's values in the same order, with the
                    // signature added last, so any change to one list must be made to the other as
                    // well.
                    repository.videoVerificationService.completeProfileVerification(
                        CompleteProfileVerificationBody(
                            uploadManager.secondVideoUrl,
                            uploadManager.firstVideoUrl,
                            videoDataHolder.videoPath ?: "",
                            videoUrl,
                            frontImageUrl,
                            uploadManager.backImageUrl,
                            dataHolder.countryCode,
                            dataHolder.documentType,
                            false,
                            null,
                            signedBody.signature
                        )
                    )
                }

            // When getOrHandleFailure yields null, the run block is skipped, so neither the
            // success event nor the status update happens.
            result
                .getOrHandleFailure(null)
                ?.run {
                    // The text " - " is inserted at the middle index. For example, "ABCD1234"
                    // (length 8) becomes "ABCD - 1234", and "ABC1234" (length 7, index 3) becomes
                    // "ABC - 1234".
                    val formattedReference = StringBuilder(uniqueReference)
                        .apply {
                            insert(length / 2, " - ")
                        }.toString()

                    // The label is needed because inside run the receiver is the result, so the
                    // view model has to be named explicitly as the emitEvent receiver. The status
                    // update below runs only on this success path.
                    this@ProfileVerificationUploadViewModel.emitEvent(
                        uploadEvents,
                        BaseVerificationUploadEvent.ShowSuccess(
                            uniqueReference = formattedReference
                        )
                    )

                    // update user verification status
                    userDataRepository.updatePersonalInfoStatus(PersonalInfoStatus.VerificationInProgress.instance)
                }
        }
    }
}
