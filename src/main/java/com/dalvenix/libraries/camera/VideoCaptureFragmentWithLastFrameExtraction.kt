/*
 * Records video from the back camera and hands its last frame to a listener as an image. When the
 * view is created, the camera and microphone permissions are checked or requested; once granted, a
 * PreviewBinder is posted to the preview view. bindVideoCapture attaches preview and video capture
 * to the view lifecycle, and startRecording writes to one of the video manager's two temp files.
 * The recording stops through takePicture, stopRecording or a captureTimeout coroutine, and the
 * stopRequested flag keeps these from overlapping. Each Finalize event launches
 * finishLastFrameRecording, and onDestroyView empties every output file.
 */
package com.dalvenix.libraries.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.camera.databinding.FragmentImageCaptureBinding
import com.dalvenix.libraries.core.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Records video and returns its last frame on completion.
 * Requires permissions CAMERA and RECORD_AUDIO.
 * Result is returned to the listener:
 *
 * [Listener.onImageCaptured]
 * [Listener.onVideoSaved]
 * [Listener.onError]
 */
class VideoCaptureFragmentWithLastFrameExtraction : Fragment(R.layout.fragment_image_capture) {

    /**
     * Every method except onImageCaptured has an empty default body, so implementers override only
     * the events they need.
     */
    public interface Listener {

        /**
         * Called when the last frame of the recorded video has been saved as an image.
         * @param outputFile File the image is saved to
         */
        public fun onImageCaptured(outputFile: File)

        /**
         * Called when image capture is cancelled.
         */
        public fun onCaptureCancelled(): Unit = Unit

        /**
         * Called when an error occurs.
         */
        public fun onError(exception: Exception): Unit = Unit

        public fun onRecordingStarted(): Unit = Unit

        public fun onVideoSaved(file: File): Unit = Unit

        public fun onPermissionDenied(): Unit = Unit
    }

    internal var preview: Preview? = null
    internal var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Reset to false by each startRecording and set to true by a requested stop, so the timeout
     * job skips a stop the user already made.
     */
    internal var stopRequested = false
    private var recordingJob: Job? = null
    internal var recording: Recording? = null
    internal var binding: FragmentImageCaptureBinding? = null
    /**
     * Blocks a second startRecording until stopRecording clears it.
     */
    private var isRecording = false
    private val args: Args by lazy {
        Args(
            outputImageName = arguments?.getString(EXTRA_OUTPUT_IMAGE_NAME),
            outputVideoName = arguments?.getString(EXTRA_OUTPUT_VIDEO_NAME)
        )
    }
    private val listenerDelegate = ListenerDelegate(this)
    /**
     * The delegate is evaluated on each read, so the listener follows the current context or
     * parent fragment. It is null when neither implements Listener, and every event is then
     * dropped through the ?. calls.
     */
    internal val listener by listenerDelegate
    /**
     * Lazy because requireContext throws before attach, so the first access must come after the
     * fragment is attached. "temp_video.mp4" is used when no video name argument was given.
     */
    internal val videoManager by lazy {
        VideoManager(
            requireContext(),
            args.outputVideoName ?: "temp_video.mp4"
        )
    }

    private val permissions = arrayListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            try {
                // all is true on an empty result map, so an empty result also binds the preview.
                val permissionsGranted = it.values.all { it }
                if (permissionsGranted) {
                    binding?.previewView?.let { it.post(PreviewBinder(this, it, 2)) }
                } else {
                    listener?.onPermissionDenied()
                }
            } catch (e: Exception) {
                Logger.logException(e)
                listener?.onError(e)
            }
        }

    /**
     * Binds the preview only when both permissions are already held; otherwise the launcher
     * callback does the binding after the request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit =
        view.let {
            val permissionsGranted =
                permissions.all {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        it
                    ) == PackageManager.PERMISSION_GRANTED
                }
            if (!permissionsGranted)
                permissionLauncher.launch(permissions.toTypedArray())
            else
                binding?.previewView?.let { it.post(PreviewBinder(this, it, 2)) }
        }

    /**
     * HIGHEST is preferred, and the fallback accepts any lower quality the camera supports.
     * Binding to viewLifecycleOwner ties the camera to the view, not to the fragment.
     */
    internal fun bindVideoCapture(cameraProvider: ProcessCameraProvider) {
        val qualitySelector =
            QualitySelector.fromOrderedList(
                listOf(Quality.HIGHEST), FallbackStrategy.higherQualityOrLowerThan(Quality.HIGHEST)
            )

        val recorder =
            Recorder.Builder()
                .setQualitySelector(qualitySelector)
                .build()
        videoCapture = VideoCapture.withOutput(recorder)
        camera = cameraProvider.bindToLifecycle(
                        viewLifecycleOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview, videoCapture
                    )
    }

    /**
     * Returns silently when already recording, when detached, or when video capture is not bound
     * yet.
     */
    @SuppressLint("MissingPermission")
    fun startRecording() {
        if (isRecording) return

        val context = context ?: return
        val videoCapture = videoCapture ?: return

        // The video manager alternates between two recording files
        val outputFile =
            if (videoManager.firstTempActive) videoManager.firstTempFile
            else videoManager.secondTempFile
        val outputImageFile = File(context.filesDir, args.outputImageName.toString())

        val fileOutputOptions = FileOutputOptions.Builder(
            outputFile
        )
            .build()
        // The callback runs on the main executor. Only Finalize, which ends every recording,
        // starts the last-frame processing in lifecycleScope.
        recording = videoCapture.output
            .prepareRecording(context, fileOutputOptions)
            .start(ContextCompat.getMainExecutor(context)) { event ->
                if (event is VideoRecordEvent.Finalize) {
                    lifecycleScope.launch {
                        finishLastFrameRecording(outputImageFile)
                    }
                }
            }
        // Stops the recording automatically after captureTimeout unless a stop was requested
        // first.
        stopRequested = false
        // If the timeout fires after a manual stop, stopRequested is true and no second stop
        // happens. takePicture also cancels this job.
        recordingJob = lifecycleScope.launch {
            delay(captureTimeout)
            if (!stopRequested) {
                stopRecording(false)
            }
        }
        isRecording = true
    }

    /**
     * Closing the recording makes CameraX send Finalize, which starts the frame extraction. With
     * recording already null, only the flags change.
     */
    fun stopRecording(requested: Boolean) {
        stopRequested = requested
        recording?.close()
        recording = null
        isRecording = false
    }

    companion object {
        private const val EXTRA_OUTPUT_IMAGE_NAME = "extraOutputImageName"
        private const val EXTRA_OUTPUT_VIDEO_NAME = "extraOutputVideoName"
    }

    /**
     * On API 28 and later, the last frame is found by its index: a frame count of 300 reads index
     * 299. A missing count throws, and the catch falls back to a time-based frame. Exceptions from
     * setDataSource reach the caller.
     */
    internal fun extractLastFrame(file: File): Bitmap? {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, file.toUri())
        var bitmap: Bitmap?
        try {
            bitmap =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val lastFrameIndex =
                        retriever
                            .extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT
                            )
                            ?.toInt()
                    lastFrameIndex?.let { retriever.getFrameAtIndex(it - 1) }
                        ?: throw NullPointerException("lastFrameIndex is null")
                } else getFrameFromMicroseconds(retriever)
        } catch (e: Exception) {
            Logger.logException(e)
            bitmap = getFrameFromMicroseconds(retriever)
        } finally {
            // Runs after any fallback in the catch, so the retriever is still usable during the
            // fallback.
            retriever.release()
        }
        return bitmap
    }

    /**
     * Takes the sync frame closest to 15,000,000 µs (15 s). If none is returned, it falls back to
     * frameAtTime, which has no time argument.
     */
    private fun getFrameFromMicroseconds(retriever: MediaMetadataRetriever): Bitmap? {
        return retriever.getFrameAtTime(
            15_000_000L,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        ) ?: retriever.frameAtTime
    }

    /**
     * Stops first so that no recording keeps writing. Each file is truncated by deleting and
     * recreating it, so the files still exist afterwards, and unlike after a finished recording,
     * outputFile is emptied too.
     */
    fun deleteOutputFiles() {
        stopRecording(true)
        context ?: return
        listOf(
            videoManager.outputFile,
            videoManager.firstTempFile,
            videoManager.secondTempFile
        ).forEach {
            it.delete()
            it.createNewFile()
        }
    }

    /**
     * The image arrives later through onImageCaptured, after the Finalize event triggered by this
     * stop.
     */
    fun takePicture() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopRecording(true)
            recordingJob?.cancel()
        }
    }

    data class Args(
        val outputImageName: String?,
        val outputVideoName: String?
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageCaptureBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * Output files are emptied while the context is still attached, before the binding is released
     * and super runs.
     */
    override fun onDestroyView() {
        deleteOutputFiles()
        binding = null
        super.onDestroyView()
    }
}
