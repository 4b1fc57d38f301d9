/*
 * Handles CameraX recording events for a VideoCaptureFragment and enforces a duration cap. Start
 * notifies the listener, and a clean Finalize launches processRecordedVideo on the fragment's
 * lifecycleScope. A failed Finalize closes the recording and deletes file. For
 * ERROR_SOURCE_INACTIVE it only clears recordingStarted, and any other error is reported through
 * onVideoError.
 */
package com.dalvenix.libraries.camera

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.core.Logger
import java.io.File
import kotlinx.coroutines.launch

class RecordingEventListener(
    private val fragment: VideoCaptureFragment,
    private val file: File,
    private val limitNanos: Long
): Consumer<VideoRecordEvent> {
    override fun accept(event: VideoRecordEvent) {
        if (event is VideoRecordEvent.Start) {
            fragment.listener?.onRecordingStarted()
        } else if (event is VideoRecordEvent.Finalize) {
            if (!event.hasError()) {
                val msg = "Video capture succeeded: " + event.outputResults.outputUri
                Logger.logDebug(msg)
                fragment.lifecycleScope.launch {
                    processRecordedVideo(fragment, file)
                }
            } else {
                fragment.activeRecording?.close()
                fragment.activeRecording = null
                file.delete()
                when (event.error) {
                    VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE -> {
                        fragment.recordingStarted = false
                    }
                    else -> {
                        val msg = "Video capture ends with error: " + event.error
                        fragment.listener?.onVideoError(
                            RuntimeException(msg)
                        )
                        Logger.logDebug(msg)
                    }
                }
            }
        }
        // This check runs after every event, including status updates. Once recorded time reaches
        // limitNanos, for example 10_000_000_000 for a ten-second cap, the recording is closed,
        // which later produces a Finalize event. Clearing recordingStarted keeps the check from
        // firing again.
        if (event.recordingStats.recordedDurationNanos >= limitNanos && fragment.recordingStarted) {
            fragment.activeRecording?.close()
            fragment.activeRecording = null
            fragment.recordingStarted = false
        }
    }
}
