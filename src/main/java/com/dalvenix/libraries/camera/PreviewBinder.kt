/*
 * Starts CameraX setup for one of three capture fragments. The mode picks the branch: 0 casts the
 * fragment to ImageCaptureFragment, 1 to VideoCaptureFragment, and any other value to
 * VideoCaptureFragmentWithLastFrameExtraction. A mode that does not match the fragment's type
 * throws ClassCastException at the cast. Each branch requests the ProcessCameraProvider future and
 * registers a CameraSetupTask on the main executor. That task passes 5, 6 or 7 respectively as its
 * last argument.
 */
package com.dalvenix.libraries.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PreviewBinder(
    private val fragment: Fragment,
    private val viewFinder: PreviewView,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                (fragment as ImageCaptureFragment).apply {
                    // viewFinder.display is dereferenced in every branch, so run must execute
                    // after the view is attached to a window, where View.getDisplay is non-null.
                    val displayId = viewFinder.display.displayId
                    // Setup is skipped silently when binding or its previewView is null; the view
                    // handed to CameraSetupTask comes from binding, not from viewFinder.
                    binding?.previewView?.let { previewView ->
                        val cameraProviderFuture = ProcessCameraProvider.getInstance(
                            requireContext()
                        )
                        // The listener runs on the main thread once the provider future completes,
                        // or right away if it already has.
                        cameraProviderFuture.addListener(
                            CameraSetupTask(
                                this,
                                cameraProviderFuture,
                                previewView,
                                5
                            ),
                            ContextCompat.getMainExecutor(requireContext())
                        )
                    }
                }
            }
            1 -> {
                (fragment as VideoCaptureFragment).apply {
                    val displayId = viewFinder.display.displayId
                    binding?.previewView?.let { previewView ->
                        val cameraProviderFuture = ProcessCameraProvider.getInstance(
                            requireContext()
                        )
                        cameraProviderFuture.addListener(
                            CameraSetupTask(
                                this,
                                cameraProviderFuture,
                                previewView,
                                6
                            ),
                            ContextCompat.getMainExecutor(requireContext())
                        )
                    }
                }
            }
            else -> {
                (fragment as VideoCaptureFragmentWithLastFrameExtraction).apply {
                    val displayId = viewFinder.display.displayId
                    binding?.previewView?.let { previewView ->
                        val cameraProviderFuture = ProcessCameraProvider.getInstance(
                            requireContext()
                        )
                        cameraProviderFuture.addListener(
                            CameraSetupTask(
                                this,
                                cameraProviderFuture,
                                previewView,
                                7
                            ),
                            ContextCompat.getMainExecutor(requireContext())
                        )
                    }
                }
            }
        }
    }
}
