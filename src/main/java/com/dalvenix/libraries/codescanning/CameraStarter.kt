/*
 * Starts the camera preview for a CodeScanningActivity in one of two modes chosen by kind, where
 * any value other than START_AFTER_OVERLAY behaves as START_NOW. Interruption or failure while
 * waiting on cameraProviderFuture is logged and not rethrown.
 */
package com.dalvenix.libraries.codescanning

import androidx.core.content.ContextCompat
import com.dalvenix.libraries.core.Logger
import java.util.concurrent.ExecutionException

class CameraStarter(
    private val activity: CodeScanningActivity,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Waits for the camera provider and then starts the camera on the main thread
            START_AFTER_OVERLAY -> {
                activity
                    .cameraProviderFuture
                    .addListener(CameraStarter(activity, START_NOW), ContextCompat.getMainExecutor(activity))
            }
            else -> {
                try {
                    // When this runs through the listener, the future has already completed, so
                    // get() returns at once. A direct START_NOW run may block the calling thread
                    // until the provider is ready.
                    activity.bindPreview(activity.cameraProviderFuture.get())
                } catch (e: InterruptedException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                } catch (e: ExecutionException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                }
            }
        }
    }

    companion object {
        const val START_AFTER_OVERLAY = 0

        const val START_NOW = 1
    }
}
