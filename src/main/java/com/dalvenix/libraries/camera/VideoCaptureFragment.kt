/*
 * Records one short video with audio from the back camera to an mp4 file in the app's files
 * directory. It requests camera and microphone permissions, then posts binding, which fetches the
 * camera provider and binds a preview and a Recorder-backed VideoCapture to the fragment's
 * lifecycle. startRecording begins a recording that stops itself after six seconds of recorded
 * time; a clean finalize calls processRecordedVideo, which reports the file and unbinds all use
 * cases. The recordingStarted flag blocks a second start until onDestroyView resets it together
 * with the active recording.
 */
package com.dalvenix.libraries.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.camera.databinding.FragmentVideoCaptureBinding
import com.dalvenix.libraries.core.Logger
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

@Suppress("MoveLambdaOutsideParentheses")
class VideoCaptureFragment : Fragment(R.layout.fragment_video_capture) {
    
    /**
     * outputVideoName excludes the extension; startRecording appends VideoExtension.
     */
    data class Args(val outputVideoName: String?) {
        companion object
    }
    
    /**
     * onCaptureDone is called only when a permission is denied; onVideoError receives the finalize
     * cause wrapped in a RuntimeException.
     */
    interface Listener {
        
        fun onCaptureDone()
        
        fun onVideoSaved(file: File)
        
        fun onVideoError(error: RuntimeException)
        
        fun onRecordingStarted()
    }
    
    private val args: Args by lazy {
        Args(
            outputVideoName = arguments?.getString(OutputVideoName)
        )
    }
    
    /**
     * Resolved on every read by VideoListenerDelegate, context first, then parent fragment.
     */
    internal val listener: Listener? by VideoListenerDelegate(this)
    
    var preview: Preview? = null
    var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null
    var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Set by startRecording, stopped by the status handler once the limit is reached, and closed
     * in onDestroyView.
     */
    var activeRecording: Recording? = null
    internal var binding: FragmentVideoCaptureBinding? = null
    /**
     * Set only after start returns and reset only in onDestroyView, so after one recording
     * finishes startRecording stays a no-op until the view is recreated.
     */
    var recordingStarted: Boolean = false
    
    /**
     * RECORD_AUDIO is needed because startRecording enables audio on every recording.
     */
    private val requiredPermissions: ArrayList<String> = arrayListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    
    /**
     * Registered at construction, before the fragment starts, as the activity result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        this@VideoCaptureFragment::onPermissionResult
    )
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Same permission gate as the photo fragment: a missing permission triggers a request,
        // otherwise binding is posted until after layout.
        if (requiredPermissions.any { ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED }) {
            permissionLauncher.launch(requiredPermissions.toTypedArray())
        } else {
            binding?.previewView?.apply {
                post {
                    bindCameraUseCases()
                }
            }
        }
    }

    private fun onPermissionResult(results: Map<String, Boolean>) {
        // An empty results map also passes, because all is true for no values.
        if (results.values.all { it }) {
            binding?.previewView?.apply {
                post {
                    bindCameraUseCases()
                }
            }
        } else {
            listener?.onCaptureDone()
        }
    }

    /**
     * Lint cannot see the permission check; videoCapture is only non-null after binding, which
     * runs only once both permissions were granted.
     */
    @SuppressLint("MissingPermission")
    fun startRecording() {
        if (recordingStarted) return

        // Returns silently when detached or when bindPreview has not set videoCapture, including
        // when it returned early on an undefined orientation.
        val context = context ?: return
        val videoCapture = videoCapture ?: return

        // 6000 ms becomes 6,000,000,000 ns, the unit of recordedDurationNanos in the status
        // events.
        val duration = 6000L.toDuration(DurationUnit.MILLISECONDS).inWholeNanoseconds
        // For a name of clip the file is filesDir/clip.mp4; a null name gives null.mp4, since the
        // template prints null.
        val file = File(context.filesDir, "${args.outputVideoName}$VideoExtension")
        val outputOptions = FileOutputOptions.Builder(file).build()
        val mainThreadExecutor = ContextCompat.getMainExecutor(context)

        // Events are delivered on the main executor, so the handler may touch the listener and
        // fields directly.
        activeRecording =
            videoCapture.output.prepareRecording(context, outputOptions).apply {
                withAudioEnabled()
            }.start(
                mainThreadExecutor,
                { event ->
                    when (event) {
                        is VideoRecordEvent.Start -> listener?.onRecordingStarted()
                        is VideoRecordEvent.Status -> {
                            // Stops the recording once the allowed duration is reached.
                            if (event.recordingStats.recordedDurationNanos >= duration) {
                                // Stopping leads CameraX to send a Finalize event, which is where
                                // the result is reported.
                                activeRecording?.stop()
                            }
                        }
                        is VideoRecordEvent.Finalize -> {
                            // On error the file is not reported and the use cases stay bound.
                            if (event.hasError()) {
                                listener?.onVideoError(RuntimeException(event.cause))
                            } else {
                                // Launched in lifecycleScope, so it does not run if the fragment's
                                // lifecycle is already destroyed.
                                lifecycleScope.launch {
                                    processRecordedVideo(this@VideoCaptureFragment, file)
                                }
                            }
                        }
                    }
                }
            )
        // Set right after start rather than on the Start event, so a second call made before that
        // event is still ignored.
        recordingStarted = true
    }

    private fun bindCameraUseCases() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // Runs on the main executor after the future completes, so get does not block.
            bindPreview(cameraProvider!!)
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Connects a preview to the preview view and picks quality from orientation: landscape gives
     * FHD at 4:3, portrait gives HD at 16:9, and any other value returns before videoCapture is
     * created.
     */
    @SuppressLint("RestrictedApi")
    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview: Preview = Preview.Builder().build()
        this.preview = preview
        val cameraSelector: CameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        preview.setSurfaceProvider(binding?.previewView?.surfaceProvider)

        val quality = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> Quality.FHD
            Configuration.ORIENTATION_PORTRAIT -> Quality.HD
            else -> null
        }

        quality ?: return

        val recorder = Recorder.Builder()
            .setQualitySelector(QualitySelector.from(quality))
            .setAspectRatio(if (quality == Quality.HD) AspectRatio.RATIO_16_9 else AspectRatio.RATIO_4_3)
            .build()

        // Assigned before binding because startRecording returns early while this is null.
        videoCapture = VideoCapture.withOutput(recorder)

        // Must unbind the use-cases before rebinding them.
        cameraProvider.unbindAll()

        // Bound to the fragment itself, not viewLifecycleOwner, so the camera follows the fragment
        // lifecycle; the returned Camera is stored in camera.
        camera = cameraProvider.bindToLifecycle(
            this,
            cameraSelector,
            preview,
            videoCapture
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentVideoCaptureBinding.inflate(layoutInflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        // Closing releases the recording; clearing the flag lets a recreated view record again.
        activeRecording?.close()
        activeRecording = null
        recordingStarted = false
        binding = null
        super.onDestroyView()
    }

    companion object {

        const val OutputVideoName = "extraOutputVideoName"
        const val VideoExtension = ".mp4"
    }
}

/**
 * Reports the saved file first, then unbinds every use case, which stops the preview; a missing
 * provider or a failing unbind is logged instead of thrown.
 */
internal fun processRecordedVideo(fragment: VideoCaptureFragment, file: File) {
    fragment.listener?.onVideoSaved(file)
    val provider = fragment.cameraProvider
    if (provider == null) {
        Logger.logException(IllegalStateException("Camera provider is null."))
    } else {
        try {
            provider.unbindAll()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
