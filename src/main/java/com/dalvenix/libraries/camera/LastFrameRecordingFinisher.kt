package com.dalvenix.libraries.camera

import com.dalvenix.libraries.core.Logger
import java.io.File

/**
 * onVideoSaved fires before frame extraction. An unbind failure is only logged, not reported. Both
 * recording files are emptied on success and on error; outputVideoFile is kept.
 */
suspend fun VideoCaptureFragmentWithLastFrameExtraction.finishLastFrameRecording(file: File) {

    try {
        videoManager.processVideo()
        listener?.onVideoSaved(videoManager.outputVideoFile)
        val lastFrame = extractLastFrame(videoManager.outputVideoFile)
        videoManager.writeLastFrameToFile(lastFrame, file)
        listener?.onImageCaptured(file)
        try {
            cameraProvider?.unbindAll()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        listOf(videoManager.firstRecordingFile, videoManager.secondRecordingFile).forEach {
            it.delete()
            it.createNewFile()
        }
    } catch (e: Exception) {
        listOf(videoManager.firstRecordingFile, videoManager.secondRecordingFile).forEach {
            it.delete()
            it.createNewFile()
        }
        listener?.onError(e)
    }
}
