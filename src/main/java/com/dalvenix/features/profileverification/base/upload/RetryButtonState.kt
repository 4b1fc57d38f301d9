/*
 * Which action the retry button offers: uploading again or cancelling.
 */
package com.dalvenix.features.profileverification.base.upload

/**
 * Retry button state
 */
sealed interface RetryButtonState {
    object Upload : RetryButtonState
    object CancelUpload : RetryButtonState
}
