/*
 * Runs one video verification step: a CameraX recording child fragment, a code for the user to
 * read aloud, a dot that moves between two corners, and then a looping playback of the saved clip.
 * Control goes through the view model's event stream: handlers emit events into
 * viewModel.mutableEvents, and one collector in onViewCreated reacts to them by swapping the
 * camera and player views, creating the capture fragment, binding the back camera and starting the
 * recording. The capture callbacks (onRecordingStarted, onVideoSaved, onVideoError, onCaptureDone)
 * feed events back into that same stream, and onVideoSaved checks the file before passing it to
 * the view model. Two pieces of state are shared across these paths: the ExoPlayer, which lives
 * from onViewCreated to onDestroyView, and the settings observer, which is registered while
 * playback runs so the mute hint tracks the volume.
 */
package com.dalvenix.features.profileverification.base.videoverification

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationVideoVerificationBinding
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationCardView
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationScanFrameView
import com.dalvenix.libraries.camera.VideoCaptureFragment
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.animation.ProgressBarAnimation
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.fadeIn
import com.dalvenix.libraries.core.extensions.isEmpty
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.videoverification.VideoVerificationDotPosition
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.common.collect.ImmutableList
import java.io.File
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Subclasses supply the step number, the view model and onCancelRequested; this class implements
 * the capture callbacks and turns each one into a view model event.
 */
abstract class BaseVideoVerificationFragment<T : BaseVideoVerificationViewModel> : BaseFragment(), VideoCaptureFragment.Listener {

    private val layoutId = R.layout.fragment_profile_verification_video_verification
    private val screenTag = "wallet-verificationVideo"
    private val binding by viewBinding(FragmentProfileVerificationVideoVerificationBinding::bind)
    /**
     * Built in onViewCreated with the fragment's context and released in onDestroyView.
     */
    private lateinit var player: SimpleExoPlayer
    /**
     * Holds the capture fragment currently placed in cameraView, or null when there is none.
     * InitCameraView builds a new one only when this is null, so every path that needs a fresh
     * camera clears it first.
     */
    private var cameraFragment: VideoCaptureFragment? = null

    /**
     * Read from the host activity the first time it is used, falling back to 1 when there is no
     * host activity so the progress fractions stay finite; for example, with stepIndex 2 and 4
     * steps the bar animates from 0.25 to 0.5.
     */
    private val maxSteps by lazy {
        findVerificationActivity()?.totalSteps ?: 1
    }

    /**
     * Taken from Koin under a named qualifier and passed to the card view in onViewCreated.
     */
    private val codeLength by inject<Int>(named("video_verification_code_length"))

    /**
     * A single instance is shared by the playback path, which registers it, and by
     * StopRecordingAndResetView and onDestroyView, which unregister it.
     */
    private val settingsObserver = SettingsContentObserver()

    /**
     * This step's position in the flow; the progress fractions (stepIndex - 1), stepIndex and
     * (stepIndex + 1) over maxSteps are all derived from it.
     */
    abstract val stepIndex: Int

    abstract override val viewModel: BaseVideoVerificationViewModel

    /**
     * Runs the teardown before super: it unregisters the volume observer, stops the code
     * countdown, returns the code view to its start content, drops the listeners and the child
     * reference, and releases the player. The player is lateinit, so this depends on onViewCreated
     * having built it.
     */
    override fun onDestroyView() {
        binding.apply {
            requireActivity().applicationContext.contentResolver.unregisterContentObserver(settingsObserver)
            cardView.binding.codeView.recordingTimer?.cancel()
            cardView.binding.codeView.binding.apply {
                startContent.visibility = View.VISIBLE
                counterContent.visibility = View.INVISIBLE
            }
            cameraFragment = null
            cardView.listener = null
            scanFrame.listener = null
            player.release()
        }
        super.onDestroyView()
    }

    /**
     * When the playback view is showing and media is loaded (windowCount > 0), playback resumes;
     * otherwise a ResetCameraView event rebuilds the camera, which for example covers coming back
     * before any clip exists.
     */
    override fun onResume() {
        super.onResume()
        binding.apply {
            if (playerView.isVisible && player.currentTimeline.windowCount > 0) {
                player.playWhenReady = true
            } else {
                viewModel.emitEvent(viewModel.mutableEvents, BaseVideoVerificationEvent.ResetCameraView)
            }
            // Swaps in plain match-parent ConstraintLayout params on every resume, so any
            // constraints the player view had from the layout are replaced.
            playerView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Pauses playback; onResume turns it back on when the player view still has media.
     */
    override fun onStop() {
        player.playWhenReady = false
        super.onStop()
    }

    override val layoutResId: Int
        get() = layoutId

    override val screenName: String
        get() = screenTag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findVerificationActivity()?.apply {
            setProgressVisible(false)
        }
        // Animates from the previous step's fraction to this step's; for example, stepIndex 3 with
        // 4 steps goes from 0.5 to 0.75, which animateProgressBar scales to 50 and 75.
        animateProgressBar(
            currentProgress = (stepIndex - 1).toFloat() / maxSteps,
            newProgress = stepIndex.toFloat() / maxSteps
        )
        player = SimpleExoPlayer.Builder(requireContext()).build()
        binding.apply {
            playerView.player = player
            // FILL stretches the video to the view's bounds and ignores its aspect ratio.
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

            cardView.listener = object : VideoVerificationCardView.Listener {
                // Emits StartRecording again with the view model's current generatedCode, which
                // rebinds the camera and starts a new recording.
                override fun onResendRequested() {
                    viewModel.emitEvent(
                        viewModel.mutableEvents,
                        BaseVideoVerificationEvent.StartRecording(viewModel.generatedCode)
                    )
                }

                // Runs on the fragment's lifecycleScope rather than the view's. After 500 ms it
                // deletes the saved file if it exists and clears the reference, then resets
                // through StopRecordingAndResetView.
                override fun onRecordAgain() {
                    lifecycleScope.launch {
                        delay(500)
                        if (viewModel.dataHolder.videoFile?.exists() == true) {
                            viewModel.dataHolder.videoFile?.delete()
                            viewModel.dataHolder.videoFile = null
                        }

                        viewModel.emitEvent(
                            viewModel.mutableEvents,
                            BaseVideoVerificationEvent.StopRecordingAndResetView
                        )
                    }
                }

                // Goes through the same path as the capture callback, which ends in
                // ShowPermissionDialog.
                override fun onConfirmRecording() {
                    onCaptureDone()
                }

                // After 500 ms on the view lifecycle scope, returns the code view to its start
                // content and leaves only recordFinishedView visible in the card.
                override fun onCountdownFinished() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(500)
                        // Inside this apply, a bare binding would be the card view's own binding,
                        // so the fragment's binding has to be qualified.
                        this@BaseVideoVerificationFragment.binding.cardView.apply {
                            binding.codeView.binding.apply {
                                startContent.visibility = View.VISIBLE
                                counterContent.visibility = View.INVISIBLE
                            }
                            showOnly(binding.recordFinishedView)
                        }
                    }
                }

            }

            // The face position hint is hidden while the scan frame is active and shown again when
            // it deactivates.
            scanFrame.listener = object : VideoVerificationScanFrameView.ScanFrameListener {
                override fun onFrameActivated() {
                    binding.facePositionLabel.visibility = View.INVISIBLE
                }

                override fun onFrameDeactivated() {
                    binding.facePositionLabel.visibility = View.VISIBLE
                }

            }
            cardView.codeLength = codeLength

            backButton.onTapped {
                activity?.onBackPressed()
            }

            // Each message goes to setupCodeView; an empty message hides the read-aloud label
            // instead of setting up the card.
            viewModel.messageState.collectWhenStarted(viewLifecycleOwner) { message ->
                run {
                    setupCodeView(message)
                }
            }

            // This collector is the central dispatcher. Several branches emit further events into
            // the same stream, for example ResetCameraView emits InitCameraView, so the order of
            // steps inside each branch matters.
            viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
                run {
                    when (event) {
                        // Hides the read-aloud label and shows a generic error alert; pressing OK
                        // leaves this screen through navigateUp.
                        BaseVideoVerificationEvent.ShowError -> {
                            binding.readNumbersLabel.isInvisible = true
                            val message = getString(R.string.verification_general_error_message)
                            showAlert(
                                title = null,
                                message = message,
                                onOk = {
                                    findNavController().navigateUp()
                                }
                            )
                        }
                        // Puts the camera view back in front and hides the playback view, label
                        // and dot. It also stops the countdown and resets the code view before
                        // asking for a new capture fragment.
                        BaseVideoVerificationEvent.ResetCameraView -> {
                            binding.apply {
                                playerView.isVisible = false
                                cameraView.isVisible = true
                                readNumbersLabel.visibility = View.INVISIBLE
                                dotIndicator.visibility = View.INVISIBLE
                                dotIndicator.clearAnimation()
                                cardView.binding.codeView.apply {
                                    recordingTimer?.cancel()
                                    binding.startContent.apply {
                                        visibility = View.VISIBLE
                                    }
                                    binding.counterContent.apply {
                                        visibility = View.INVISIBLE
                                    }
                                }
                                // This must be cleared before InitCameraView is emitted; otherwise
                                // that handler returns early and no new camera is created.
                                cameraFragment = null
                                viewModel.emitEvent(viewModel.mutableEvents, BaseVideoVerificationEvent.InitCameraView)
                            }
                        }
                        // Asks the host activity to show its content with true; no permission is
                        // requested here.
                        BaseVideoVerificationEvent.ShowPermissionDialog -> {
                            findVerificationActivity()?.showContent(true)
                        }
                        // Shows the read-aloud label and fades the overlay to alpha 0 over 250 ms.
                        // Only once the fade ends is the overlay set invisible, so it stops
                        // covering the view; then the card's recording timer is reset.
                        BaseVideoVerificationEvent.ShowGeneratedCode -> {
                            binding.apply {
                                readNumbersLabel.visibility = View.VISIBLE
                                overlay.animate()
                                    .alpha(0f)
                                    .setDuration(250L)
                                    .withEndAction(
                                        Runnable {
                                            binding.overlay.visibility = View.INVISIBLE
                                        }
                                    )
                                    .start()
                                cardView.resetRecordingTimer()
                            }
                        }
                        is BaseVideoVerificationEvent.PlayRecordedVideo -> {
                            // Moves the bar forward one step, from stepIndex to stepIndex + 1 over
                            // maxSteps; StopRecordingAndResetView reverses this.
                            animateProgressBar(
                                currentProgress = stepIndex.toFloat() / maxSteps,
                                newProgress = (stepIndex + 1).toFloat() / maxSteps
                            )
                            event.videoFile.apply {
                                binding.apply {
                                    dotIndicator.isInvisible = true
                                    playerView.apply {
                                        visibility = View.VISIBLE
                                    }
                                    cameraView.apply {
                                        visibility = View.INVISIBLE
                                    }
                                }
                                // Stops any current media, loads the recorded file as the only
                                // item, and plays it on an endless loop.
                                player.run {
                                    stop()
                                    setMediaItems(
                                        ImmutableList.of(
                                            MediaItem.Builder().setUri(Uri.fromFile(this@apply))
                                                .build()
                                        )
                                    )
                                    prepare()
                                    repeatMode = Player.REPEAT_MODE_ALL
                                    playWhenReady = true
                                    // Watches Settings.System including its descendants, so system
                                    // volume changes call onChange. The label is then set once
                                    // right away, because the observer only reacts to later
                                    // changes.
                                    requireActivity().applicationContext.contentResolver.registerContentObserver(
                                        Settings.System.CONTENT_URI, true,
                                        settingsObserver
                                    )
                                    updateSoundLabel(this@BaseVideoVerificationFragment)
                                }
                            }
                        }
                        is BaseVideoVerificationEvent.StartRecording -> {
                            binding.apply {
                                scanFrame.setActive(false)

                                // Matches the code's dot positions against the enum values; if
                                // either value matches nothing, the result is null and the dot
                                // animation is skipped, though recording still starts.
                                val start = VideoVerificationDotPosition.values().firstOrNull {
                                    it.value == event.generatedCode.dotStartPosition
                                }
                                val end = VideoVerificationDotPosition.values().firstOrNull {
                                    it.value == event.generatedCode.dotEndPosition
                                }

                                if (start != null && end != null) {
                                    // Snaps the dot to its start corner at once. After 50 ms it
                                    // animates to the end corner over 500 ms, using a delayed
                                    // AutoTransition on the root layout.
                                    createDotConstraints(start).applyTo(binding.root)
                                    // Moves the dot from its start corner to its end corner.
                                    binding.dotIndicator.postDelayed({
                                        AutoTransition().also { transition ->
                                            transition.duration = 500L
                                        }.also { animation ->
                                            TransitionManager.beginDelayedTransition(
                                                binding.root,
                                                animation
                                            )
                                            createDotConstraints(end).applyTo(binding.root)
                                        }
                                    }, 50)
                                }
                            }
                            // If there is no capture fragment, nothing is recorded. If the
                            // fragment has no camera provider, the problem is logged and recording
                            // is skipped without an error event.
                            cameraFragment?.run {
                                val provider = cameraProvider
                                if (provider == null) {
                                    Logger.logException(IllegalStateException("Camera provider is null."))
                                    return@run
                                }

                                // The camera uses the first quality in this list that it supports;
                                // if none fits, the fallback picks the highest available at or
                                // below HIGHEST, or failing that the next higher one.
                                val qualitySelector = QualitySelector.fromOrderedList(
                                    listOf(
                                        Quality.UHD,
                                        Quality.HIGHEST,
                                        Quality.FHD,
                                        Quality.HD,
                                        Quality.SD
                                    ),
                                    FallbackStrategy.higherQualityOrLowerThan(Quality.HIGHEST)
                                )

                                val recorder = Recorder.Builder().setQualitySelector(qualitySelector)
                                    .build()
                                videoCapture = VideoCapture.withOutput(recorder)

                                try {
                                    provider.apply {
                                        // Unbinds all earlier use cases first, so that only this
                                        // preview and video capture are bound, tied to the view
                                        // lifecycle on the back camera. Any exception from binding
                                        // or from startRecording is only logged.
                                        unbindAll()
                                        camera = bindToLifecycle(
                                            viewLifecycleOwner,
                                            CameraSelector.DEFAULT_BACK_CAMERA,
                                            preview,
                                            videoCapture
                                        )
                                    }
                                    startRecording()
                                } catch (e: Exception) {
                                    Logger.logException(e)
                                }
                            }
                        }
                        // Moves the progress back to this step and closes any active recording. It
                        // then clears the fragment reference, so the InitCameraView emitted next
                        // builds a fresh capture fragment. After that it stops playback and the
                        // volume observer and brings the camera view back with the scan frame
                        // active.
                        BaseVideoVerificationEvent.StopRecordingAndResetView -> {
                            animateProgressBar(
                                currentProgress = (stepIndex + 1).toFloat() / maxSteps,
                                newProgress = stepIndex.toFloat() / maxSteps
                            )
                            cameraFragment?.apply {
                                activeRecording?.close()
                                activeRecording = null
                                recordingStarted = false
                            }
                            cameraFragment = null
                            viewModel.emitEvent(viewModel.mutableEvents, BaseVideoVerificationEvent.InitCameraView)
                            binding.apply {
                                turnOnSoundLabel.visibility = View.GONE
                                requireActivity().applicationContext.contentResolver.unregisterContentObserver(
                                    settingsObserver
                                )
                                player.stop()
                                playerView.visibility = View.INVISIBLE
                                cameraView.visibility = View.VISIBLE
                                scanFrame.setActive(true)
                            }
                        }

                        // Does nothing while a capture fragment exists, so repeated InitCameraView
                        // events do not stack fragments. Any pending dot transition is ended first
                        // so it cannot act on the new layout.
                        BaseVideoVerificationEvent.InitCameraView -> {
                            if (cameraFragment != null) {
                                return@collectWhenStarted
                            }
                            TransitionManager.endTransitions(binding.root)
                            // A random UUID is passed as the extraOutputVideoName argument, so
                            // each capture fragment gets a distinct output name.
                            val extraOutputVideoName = UUID.randomUUID().toString()
                            cameraFragment = VideoCaptureFragment().also {
                                it.arguments = bundleOf(
                                    "extraOutputVideoName" to extraOutputVideoName
                                )
                            }
                            // The replace is committed asynchronously, and viewModel.start() runs
                            // right after it is scheduled.
                            childFragmentManager.beginTransaction()
                                .replace(R.id.cameraView, cameraFragment!!)
                                .commit()
                            viewModel.start()
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Any video error ends in the generic error alert, which navigates up.
     */
    override fun onVideoError(e: RuntimeException) {
        viewModel.emitEvent(viewModel.mutableEvents, BaseVideoVerificationEvent.ShowError)
        Logger.logException(e)
    }

    /**
     * Emits ShowPermissionDialog; a confirmed recording from the card reaches this same path.
     */
    override fun onCaptureDone() {
        viewModel.emitEvent(viewModel.mutableEvents, BaseVideoVerificationEvent.ShowPermissionDialog)
    }

    /**
     * Emits ShowGeneratedCode, so the code is revealed only once the recorder reports it has
     * started.
     */
    override fun onRecordingStarted() {
        viewModel.emitEvent(viewModel.mutableEvents, BaseVideoVerificationEvent.ShowGeneratedCode)
    }

    /**
     * Rejects an empty file with an error. Otherwise it reads the clip's duration in milliseconds:
     * a missing or non-numeric value becomes 0, and so does any exception, which is logged. A
     * duration of 0 passes the length check.
     */
    override fun onVideoSaved(file: File) {
        viewModel.apply {
            if (file.isEmpty()) {
                Logger.logException(IllegalStateException("${file.name} is empty."))
                emitEvent(mutableEvents, BaseVideoVerificationEvent.ShowError)
            } else {
                val durationMS =
                    try {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(file.absolutePath)
                            retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION
                            )?.toLongOrNull() ?: 0L
                        } finally {
                            // The retriever is released in finally, so it is freed even when
                            // setDataSource or extractMetadata throws.
                            retriever.release()
                        }
                    } catch (exception: Exception) {
                        Logger.logExceptionWithMessage(
                            exception,
                            "${file.name} does not contain a playback duration. Please check the file type!"
                        )
                        0L
                    }
                // Recordings of 10 seconds or longer are rejected.
                if (durationMS >= 10000) {
                    Logger.logException(IllegalStateException("${file.name} is too long (duration: $durationMS ms)."))
                    emitEvent(mutableEvents, BaseVideoVerificationEvent.ShowError)
                } else {
                    if (file.isEmpty()) {
                        Logger.logException(IllegalStateException("storeVideoFileReference: ${file.name} is empty."))
                    }
                    // The file is stored on the data holder before onRecordingFinished is called;
                    // onRecordAgain later deletes it from there.
                    dataHolder.videoFile = file
                    onRecordingFinished(file)
                }
            }
        }
    }

    abstract fun onCancelRequested()

    /**
     * A non-empty code fills the card and makes it visible, and the overlay is faded in through
     * fadeIn(0f).
     */
    private fun setupCodeView(code: String) {
        binding.apply {
            if (code.isEmpty()) {
                readNumbersLabel.visibility = View.INVISIBLE
            } else {
                cardView.setUp(code)
                cardView.visibility = View.VISIBLE
                overlay.fadeIn(0f)
            }
        }
    }

    /**
     * Takes fractions between 0 and 1 and scales them to 0–100 for the animation, which runs for
     * 500 ms. After a 150 ms delay on the fragment's lifecycleScope, it clears the host's top
     * padding and hides the host's own progress bar, toolbar and step label, and only then starts
     * the animation on this fragment's bar.
     */
    fun animateProgressBar(currentProgress: Float, newProgress: Float) {
        ProgressBarAnimation(
            binding.progressBar,
            currentProgress * 100,
            newProgress * 100
        ).apply {
            duration = 500L
            lifecycleScope.launch {
                delay(150L)
                findVerificationActivity()?.apply {
                    // Inside this apply, binding is the host activity's binding, not the
                    // fragment's, which is why the last call qualifies it.
                    binding.navHostFragment.apply {
                        setPadding(
                            paddingLeft,
                            0,
                            paddingRight,
                            paddingBottom
                        )
                    }
                    binding.progressBar.isInvisible = true
                    binding.toolbar.isInvisible = true
                    binding.verificationStepLabel.isInvisible = true
                }
                this@BaseVideoVerificationFragment.binding.progressBar.startAnimation(this@apply)
            }
        }
    }

    /**
     * In the registration flow the host's step count and index are used unchanged; otherwise both
     * are reduced by one, so index 3 of 5 shows as step 2 of 4.
     */
    fun updateStepLabel(index: Int) {
        binding.stepLabel.also { label ->
            findVerificationActivity()?.also { parent ->
                val totalSteps = parent.maxSteps
                label.maxSteps = if (parent.isRegistrationFlow) {
                    totalSteps
                } else {
                    totalSteps - 1
                }
                label.currentStep = if (parent.isRegistrationFlow) {
                    index
                } else {
                    index - 1
                }
            }
        }
    }

    /**
     * Clones the root's current constraints and clears all four anchors of the dot. It then pins
     * the dot to one corner with 16 dp margins: top corners sit below the progress bar, bottom
     * corners sit above the card, and the horizontal side is attached to the parent's start or
     * end.
     */
    @Suppress("MagicNumber", "LongMethod")
    fun createDotConstraints(pos: VideoVerificationDotPosition): ConstraintSet =
        ConstraintSet().also {
            it.clone(binding.root)

            val indicator = binding.dotIndicator
            it.clear(indicator.id, ConstraintSet.START)
            it.clear(indicator.id, ConstraintSet.TOP)
            it.clear(indicator.id, ConstraintSet.BOTTOM)
            it.clear(indicator.id, ConstraintSet.END)

            val constraintPadding = 16.dpToPx()
            val startMargin = constraintPadding
            val endMargin = constraintPadding
            val progressBar = binding.progressBar
            val cardView = binding.cardView

            when (pos) {
                VideoVerificationDotPosition.TopLeft -> {
                    it.connect(
                        indicator.id,
                        ConstraintSet.TOP,
                        progressBar.id,
                        ConstraintSet.BOTTOM,
                        endMargin
                    )
                    it.connect(
                        indicator.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        startMargin
                    )
                }
                VideoVerificationDotPosition.TopRight -> {
                    it.connect(
                        indicator.id,
                        ConstraintSet.TOP,
                        progressBar.id,
                        ConstraintSet.BOTTOM,
                        endMargin
                    )
                    it.connect(
                        indicator.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        startMargin
                    )
                }
                VideoVerificationDotPosition.BottomRight -> {
                    it.connect(
                        indicator.id,
                        ConstraintSet.BOTTOM,
                        cardView.id,
                        ConstraintSet.TOP,
                        endMargin
                    )
                    it.connect(
                        indicator.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        startMargin
                    )
                }
                VideoVerificationDotPosition.BottomLeft -> {
                    it.connect(
                        indicator.id,
                        ConstraintSet.BOTTOM,
                        cardView.id,
                        ConstraintSet.TOP,
                        endMargin
                    )
                    it.connect(
                        indicator.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        startMargin
                    )
                }
            }
        }

    /**
     * Handler() binds to the looper of the thread that builds it; here that is the thread running
     * the fragment's field initialisers. Every change refreshes the mute hint.
     */
    inner class SettingsContentObserver : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            updateSoundLabel(this@BaseVideoVerificationFragment)
        }
    }

    companion object {
        /**
         * Shows the turn-on-sound hint when the music stream volume is 0 and hides it (GONE)
         * otherwise; it does nothing if no AudioManager is returned. The fragment must be
         * attached, because requireContext throws otherwise.
         */
        fun updateSoundLabel(fragment: BaseVideoVerificationFragment<*>) {
            val audioManager = fragment.requireContext()
                .getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audioManager != null) {
                fragment.apply {
                    binding.apply {
                        turnOnSoundLabel.apply {
                            visibility =
                                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
                                    View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }
}
