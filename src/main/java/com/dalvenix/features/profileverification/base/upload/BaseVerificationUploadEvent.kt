/*
 * Sealed set of four events; a when expression over it must cover each, and only ShowSuccess
 * carries a value.
 */
package com.dalvenix.features.profileverification.base.upload

sealed interface BaseVerificationUploadEvent {
    data class ShowSuccess(val uniqueReference : String) : BaseVerificationUploadEvent
    data object CompleteProfileVerification : BaseVerificationUploadEvent
    data object OpenIntroScreen : BaseVerificationUploadEvent
    data object OpenQuestionnaireScreen : BaseVerificationUploadEvent
}
