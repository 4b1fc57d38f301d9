/*
 * Shows a back-camera preview and saves one still photo to the app's files directory when the host
 * calls takePicture. On view creation it checks the camera permission and requests it if missing;
 * once granted, binding is posted to the preview view, the camera provider is fetched
 * asynchronously, and preview plus image capture are bound to the view lifecycle. takePicture
 * writes to a file named from the fragment arguments and hands the outcome to ImageSaveCallback,
 * which reports to the Listener that ImageListenerDelegate finds. The binding field is held from
 * onCreateView to onDestroyView; imageCapture stays null until bindUseCases has run.
 */
package com.dalvenix.libraries.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.camera.databinding.FragmentImageCaptureBinding
import com.dalvenix.libraries.core.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("MoveLambdaOutsideParentheses")
class ImageCaptureFragment : Fragment(R.layout.fragment_image_capture) {
    
    /**
     * Built from the fragment's arguments Bundle; outputImageName is null when the OutputImageName
     * key is absent or there are no arguments.
     */
    data class Args(val outputImageName: String?) {
        companion object
    }
    
    /**
     * Implemented by the host activity or the parent fragment; ImageListenerDelegate checks the
     * context first.
     */
    interface Listener {
        
        fun onCaptureDone()
        
        fun onImageSaved(file: File)
        
        fun onImageError(exception: ImageCaptureException)
    }
    
    /**
     * Lazy, so the arguments are read on the first takePicture call, not at construction.
     */
    private val args: Args by lazy {
        Args(
            outputImageName = arguments?.getString(OutputImageName)
        )
    }
    
    /**
     * Resolved again on every read, so it is null whenever neither the context nor the parent
     * fragment implements Listener.
     */
    internal val listener: Listener? by ImageListenerDelegate(this)
    
    private val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    internal var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    internal var cameraProvider: ProcessCameraProvider? = null
    internal var binding: FragmentImageCaptureBinding? = null
    
    /**
     * Any entry not yet granted makes onViewCreated request the whole list.
     */
    private val requiredPermissions: ArrayList<String> = arrayListOf(
        Manifest.permission.CAMERA
    )
    
    /**
     * Registered as a field initializer because registration has to happen before the fragment is
     * started; results arrive in onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        this::onPermissionResult
    )
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (requiredPermissions.any { ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED }) {
            permissionLauncher.launch(requiredPermissions.toTypedArray())
        } else {
            // binding is already set because onCreateView runs before onViewCreated; post waits
            // until the view is laid out, so the width, height and display read in
            // bindCameraUseCases are available.
            binding?.previewView?.apply {
                post {
                    bindCameraUseCases()
                }
            }
        }
    }
    
    private fun onPermissionResult(results: Map<String, Boolean>) {
        // all returns true for an empty results map, so an empty result also goes on to binding.
        if (results.values.all { it }) {
            binding?.previewView?.apply {
                post {
                    bindCameraUseCases()
                }
            }
        } else {
            // A denied permission ends the flow through onCaptureDone without binding the camera.
            listener?.onCaptureDone()
        }
    }
    
    /**
     * Reads the rotation and CameraUtils.aspectRatio for the preview view's size, builds a Preview
     * fed to that view's surface, then binds once the provider future completes.
     */
    private fun bindCameraUseCases() {
        binding?.previewView?.apply {
            val rotation = display.rotation
            val aspectRatio = CameraUtils.aspectRatio(width, height)
            val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
            
            this@ImageCaptureFragment.preview = Preview.Builder().build().also {
                it.setSurfaceProvider(surfaceProvider)
            }
            
            // Runs on the main executor after the future completes, so get returns without
            // blocking and bindToLifecycle runs on the main thread.
            cameraProviderFuture.addListener({
                this@ImageCaptureFragment.cameraProvider = cameraProviderFuture.get()
                cameraProvider?.let {
                    bindUseCases(it, aspectRatio, rotation)
                }
            }, ContextCompat.getMainExecutor(requireContext()))
        }
    }
    
    /**
     * Builds ImageCapture tuned for quality over latency with automatic flash, then binds it with
     * the stored preview to viewLifecycleOwner, so the camera stops with the view rather than with
     * the fragment.
     */
    internal fun bindUseCases(
        cameraProvider: ProcessCameraProvider,
        aspectRatio: Int,
        rotation: Int
    ) {
        val imageCaptureBuilder = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
        
        // Stored before binding because takePicture reads this field; until then takePicture logs
        // and returns.
        imageCapture = imageCaptureBuilder.build()
        cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, imageCapture, preview)
    }
    
    /**
     * Returns without calling the listener if imageCapture is null, which happens before binding
     * or after a denied permission.
     */
    fun takePicture() {
        lifecycleScope.launch(Dispatchers.Main) {
            val capture = imageCapture
            
            if (capture == null) {
                Logger.logException(IllegalStateException("Image capture is null."))
                return@launch
            }
            
            // toString turns a null name into the text null, so an absent argument still yields a
            // file name.
            val file = File(context?.filesDir, args.outputImageName.toString())
            // The save callback runs on the main executor, and ImageSaveCallback reports success
            // or failure to the listener.
            capture.takePicture(
                ImageCapture.OutputFileOptions.Builder(file).build(),
                ContextCompat.getMainExecutor(requireContext()),
                ImageSaveCallback(
                    fragment = this@ImageCaptureFragment,
                    file = file
                )
            )
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keeps the inflated binding so the posted callbacks can reach previewView through it.
        return FragmentImageCaptureBinding.inflate(layoutInflater, container, false).apply {
            binding = this
        }.root
    }
    
    override fun onDestroyView() {
        // Cleared so the destroyed view is not held; later binding reads use safe calls and do
        // nothing.
        binding = null
        super.onDestroyView()
    }
    
    companion object {
        const val OutputImageName = "extraOutputImageName"
    }
}
