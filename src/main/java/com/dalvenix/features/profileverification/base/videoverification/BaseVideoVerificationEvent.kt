package com.dalvenix.features.profileverification.base.videoverification

import com.dalvenix.libraries.videoverification.GeneratedCode
import java.io.File

/**
 * Events for video step
 */
sealed interface BaseVideoVerificationEvent {
    /**
     * Event for starting video recording
     */
    data class StartRecording(
        val generatedCode: GeneratedCode,
    ) : BaseVideoVerificationEvent

    /**
     * Event for stopping video recording
     */
    object StopRecordingAndResetView : BaseVideoVerificationEvent

    /**
     * Event for resetting camera view
     */
    object ResetCameraView : BaseVideoVerificationEvent

    /**
     * Initialize camera view
     */
    object InitCameraView : BaseVideoVerificationEvent

    /**
     * Event for playing and opening recorded video
     */
    data class PlayRecordedVideo(
        val videoFile: File,
    ) : BaseVideoVerificationEvent

    /**
     * Show error
     */
    object ShowError : BaseVideoVerificationEvent

    /**
     * Show permissions dialog
     */
    object ShowPermissionDialog : BaseVideoVerificationEvent

    /**
     * Show generated code
     */
    object ShowGeneratedCode : BaseVideoVerificationEvent
}
