package com.dalvenix.libraries.camera

import android.util.DisplayMetrics
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.dalvenix.libraries.core.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

/**
 * Runs once the camera provider future completes: builds the preview for [viewFinder] at the
 * screen's aspect ratio and rotation, then binds the use cases of the capture fragment that
 * [kind] names (5 image, 6 video, 7 video with last-frame extraction, which also starts recording).
 */
class CameraSetupTask(
    private val fragment: Any,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val viewFinder: PreviewView,
    private val kind: Int
) : Runnable {

    override fun run() {
        val provider = try {
            // get() blocks until the provider future completes. After an interrupt or a failure,
            // setup stops once the error is logged.
            cameraProviderFuture.get()
        } catch (e: InterruptedException) {
            Logger.logExceptionWithMessage(e, "Error starting camera")
            return
        } catch (e: ExecutionException) {
            Logger.logExceptionWithMessage(e, "Error starting camera")
            return
        }
        when (kind) {
            5 -> (fragment as ImageCaptureFragment).cameraProvider = provider
            6 -> (fragment as VideoCaptureFragment).cameraProvider = provider
            else -> (fragment as VideoCaptureFragmentWithLastFrameExtraction).cameraProvider = provider
        }
        val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
        val screenAspectRatio = CameraUtils.aspectRatio(metrics.widthPixels, metrics.heightPixels)
        val rotation = viewFinder.display.rotation
        val preview = Preview.Builder().also {
            it.setTargetAspectRatio(screenAspectRatio)
            it.setTargetRotation(rotation)
        }.build().apply { setSurfaceProvider(viewFinder.surfaceProvider) }
        try {
            // Earlier bindings are cleared before new ones are made. An exception is logged and
            // not rethrown.
            provider.unbindAll()
            when (kind) {
                5 -> (fragment as ImageCaptureFragment).let {
                    it.preview = preview
                    it.bindUseCases(provider, screenAspectRatio, rotation)
                }
                6 -> (fragment as VideoCaptureFragment).let {
                    it.preview = preview
                    // Only the preview use case is bound, to the back camera and the view lifecycle.
                    it.camera = provider.bindToLifecycle(
                        it.viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview
                    )
                }
                else -> (fragment as VideoCaptureFragmentWithLastFrameExtraction).let {
                    it.preview = preview
                    // A binding failure skips startRecording.
                    it.bindVideoCapture(provider)
                    it.startRecording()
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
