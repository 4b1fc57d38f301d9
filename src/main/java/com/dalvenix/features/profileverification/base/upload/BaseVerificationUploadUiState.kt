package com.dalvenix.features.profileverification.base.upload

/**
 * Profile verification upload UI state.
 *
 * @property isUploadingInProgress Is upload in progress
 * @property isUploadFailed Is upload failed
 * @property isUploadSuccess Is upload success
 * @property progress Upload progress
 * @property retryButtonState Retry button state
 * @property isQuestionnaireCompleted Is questionnaire completed
 */
data class BaseVerificationUploadUiState(
    val isUploadingInProgress: Boolean,
    val isUploadFailed: Boolean,
    val isUploadSuccess: Boolean,
    val progress: Double,
    val retryButtonState: RetryButtonState,
    val isQuestionnaireCompleted: Boolean,
)
