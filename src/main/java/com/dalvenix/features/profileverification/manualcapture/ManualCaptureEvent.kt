/*
 * Lists the one-off events for manual document capture: success with the captured document, an
 * error with its exception, navigation back, and camera or capture-button actions.
 */
package com.dalvenix.features.profileverification.manualcapture

import com.dalvenix.libraries.videoverification.VerificationOptionDocument

sealed interface ManualCaptureEvent {
    data class ShowSuccess(val document: VerificationOptionDocument) : ManualCaptureEvent
    data class ShowError(val exception: Exception) : ManualCaptureEvent
    object NavigateBack : ManualCaptureEvent

    object TakePicture : ManualCaptureEvent
    object ShowCaptureButton : ManualCaptureEvent
    object ReinitializeCamera : ManualCaptureEvent
}
