/*
 * Passes the CameraX save outcome to the fragment's listener on the main executor chosen by
 * takePicture: a save with a Uri hands over the target file, and an error is logged and then
 * passed on.
 */
package com.dalvenix.libraries.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.dalvenix.libraries.core.Logger
import java.io.File

internal class ImageSaveCallback(
    private val fragment: ImageCaptureFragment,
    private val file: File
): ImageCapture.OnImageSavedCallback {
    
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // A result without a savedUri ends here, so the listener gets neither call.
        if (outputFileResults.savedUri == null) return
        fragment.listener?.onImageSaved(file)
    }
    
    override fun onError(exception: ImageCaptureException) {
        Logger.logException(exception)
        fragment.listener?.onImageError(exception)
    }
}
