/*
 * Immutable snapshot of the manual capture screen: whether the first side is captured, the
 * document type, button and progress visibility, and the captured file, if any.
 */
package com.dalvenix.features.profileverification.manualcapture

import com.dalvenix.libraries.videoverification.VerificationOptionDocumentType
import java.io.File

data class ManualCaptureUiState(
    val isFirstSideCaptured: Boolean,
    val documentType: VerificationOptionDocumentType,
    val isOneSidedDocument: Boolean,
    val isCaptureButtonVisible: Boolean,
    val isCaptureButtonEnabled: Boolean,
    val isProgressBarVisible: Boolean,
    val capturedMedia: File?,
)
