package com.dalvenix.libraries.camera

import com.dalvenix.libraries.core.Logger
import java.io.File

/**
 * onVideoSaved fires before frame extraction. An unbind failure is only logged, not reported. Both
 * recording files are emptied on success and on error; outputFile is kept.
 */
suspend fun VideoCaptureFragmentWithLastFrameExtraction.finishLastFrameRecording(file: File) {

    try {
        ProcessVideoTask(videoManager).run()
        listener?.onVideoSaved(videoManager.outputFile)
        val lastFrame = extractLastFrame(videoManager.outputFile)
        WriteLastFrameTask(lastFrame, file).run()
        listener?.onImageCaptured(file)
        try {
            cameraProvider?.unbindAll()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        listOf(videoManager.firstTempFile, videoManager.secondTempFile).forEach {
            it.delete()
            it.createNewFile()
        }
    } catch (e: Exception) {
        listOf(videoManager.firstTempFile, videoManager.secondTempFile).forEach {
            it.delete()
            it.createNewFile()
        }
        listener?.onError(e)
    }
}
