/*
 * States posted by the upload manager; InProgress carries the percentage of bytes transferred.
 */
package com.dalvenix.features.cardverification.upload

sealed class CardVerificationUploadState {
    object Failed : CardVerificationUploadState()
    data class InProgress(val progress: Double) : CardVerificationUploadState()
    object Success : CardVerificationUploadState()
}
