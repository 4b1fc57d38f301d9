/*
 * Lists what an upload can report: progress, the start and success of the video upload, overall
 * success, or failure that says whether a retry is possible.
 */
package com.dalvenix.features.profileverification.profile.upload

sealed interface ProfileVerificationUploadState {
    object Success : ProfileVerificationUploadState
    object VideoUploadStarted : ProfileVerificationUploadState
    object VideoUploadSuccess : ProfileVerificationUploadState
    data class Failed(val isRetryPossible: Boolean) : ProfileVerificationUploadState
    data class InProgress(val progress: Double) : ProfileVerificationUploadState
}
