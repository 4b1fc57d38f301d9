/*
 * Reacts to CameraX recording events for a VideoCaptureFragmentWithLastFrameExtraction and chains
 * recordings by alternating between two temp files. A successful Finalize flips
 * VideoManager.firstTempActive and calls startRecording again until the fragment's stopRequested
 * is set. Once it is set, finishLastFrameRecording runs with imageFile in a coroutine on the
 * fragment's lifecycleScope. A failed Finalize drops the recording and empties both temp files.
 */
package com.dalvenix.libraries.camera

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.core.Logger
import java.io.File
import kotlinx.coroutines.launch

class LastFrameRecordingListener(
    private val fragment: VideoCaptureFragmentWithLastFrameExtraction,
    private val imageFile: File
) : Consumer<VideoRecordEvent> {
    override fun accept(event: VideoRecordEvent) {
        if (event is VideoRecordEvent.Start) {
            fragment.listener?.onCaptureCancelled()
        } else if (event is VideoRecordEvent.Finalize) {
            if (!event.hasError()) {
                fragment.listener?.onPermissionDenied()
                if (!fragment.stopRequested) {
                    fragment.videoManager.apply {
                        // Flipping before startRecording swaps which temp file ProcessVideoTask
                        // reads as the active clip and which it appends behind it.
                        firstTempActive = !firstTempActive
                    }
                    fragment.startRecording()
                } else {
                    fragment.lifecycleScope.launch {
                        fragment.finishLastFrameRecording(imageFile)
                    }
                }
            } else {
                fragment.recording?.close()
                fragment.recording = null
                fragment.videoManager.let { manager ->
                    manager.firstTempFile.apply {
                        delete()
                        createNewFile()
                    }
                    manager.secondTempFile.apply {
                        delete()
                        createNewFile()
                    }
                }
                val msg = "Video capture ends with error: " + event.error
                // ERROR_SOURCE_INACTIVE is neither logged nor reported to the listener, though the
                // temp files above are still reset.
                if (event.error != VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE) {
                    Logger.logDebug(msg)
                    fragment.listener?.onError(Exception(event.error.toString()))
                }
            }
        }
    }
}
