/*
 * Photographs one or two sides of a verification document through an embedded child camera
 * fragment, mirroring a view model's state flow into the views and reacting to its one-shot
 * events. Button taps and camera listener callbacks either update the view model's uiState
 * directly or emit events. The events collector then swaps in a fresh camera fragment, triggers
 * the shot, navigates or shows an error. Whether the first side is captured selects the front or
 * back title and the step number.
 */
package com.dalvenix.features.profileverification.manualcapture

import android.media.MediaActionSound
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationManualCaptureBinding
import com.dalvenix.libraries.camera.VideoCaptureFragmentWithLastFrameExtraction
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.isEmpty
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.videoverification.VerificationOptionDocumentType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.io.File

internal class ManualCaptureFragment :
	BaseFragment(),
	VideoCaptureFragmentWithLastFrameExtraction.Listener {

	override val layoutResId: Int = R.layout.fragment_profile_verification_manual_capture
	/**
	 * The view model receives the navigation argument's document; args is a lazy delegate too, so
	 * it resolves when the view model is first built.
	 */
	override val viewModel by viewModel<ManualCaptureViewModel> {
		parametersOf(args.document)
	}
	private val args by navArgs<ManualCaptureFragmentArgs>()

	override val screenName: String = "wallet-verificationManualCapture"

	private val binding by viewBinding(FragmentProfileVerificationManualCaptureBinding::bind)
	/**
	 * Created with the fragment and released only in onDestroy, so one sound instance outlives any
	 * view recreation.
	 */
	private val shutterSound: MediaActionSound = MediaActionSound()
	/**
	 * Stays null until the first ReinitializeCamera event, so a TakePicture event before that does
	 * nothing.
	 */
	private var captureFragment: VideoCaptureFragmentWithLastFrameExtraction? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.apply {
			cameraPreview.keepScreenOn = true
			cameraPreview.clipToOutline = true
			imageView.clipToOutline = true

			findVerificationActivity()?.updateStepLabel(2, null)

			backButton.onTapped {
				viewModel.uiState.value.let { state ->
					if (!state.isFirstSideCaptured) {
						viewModel.emitEvent(viewModel.events, ManualCaptureEvent.NavigateBack)
					} else {
						viewModel.uiState.updateAndGet {
							state.copy(
								isFirstSideCaptured = false,
								isCaptureButtonVisible = false,
								isCaptureButtonEnabled = false,
								capturedMedia = null
							)
						}
						viewModel.emitEvent(viewModel.events, ManualCaptureEvent.ShowCaptureButton)
					}
				}
			}

			continueButton.onTapped {
				viewModel.onImageConfirmed()
			}

			captureButton.onTapped {
				// The progress bar shown here is hidden again by onCaptureCancelled.
				shutterSound.play(MediaActionSound.SHUTTER_CLICK)

				viewModel.uiState.updateAndGet {
					it.copy(isProgressBarVisible = true)
				}

				viewModel.emitEvent(viewModel.events, ManualCaptureEvent.TakePicture)
			}

			captureAgainButton.onTapped {
				captureButton.isEnabled = true

				// Discards the rejected image file before the camera is rebuilt for another
				// attempt.
				viewModel.dataHolder.capturedImageFile.delete()

				viewModel.uiState.updateAndGet {
					it.copy(capturedMedia = null)
				}

				viewModel.emitEvent(viewModel.events, ManualCaptureEvent.ReinitializeCamera)
			}

			activity?.let {
				// Simulates a tap on backButton, so system back follows the same two-side logic;
				// the callback is scoped to the view lifecycle.
				it.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
					backButton.performClick()
				}
			}
		}

		viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
			binding.apply {
				val isFirstSideCaptured = state.isFirstSideCaptured
				// Step 2 for the first side, 3 for the second; for example, after the front is
				// captured the progress shows 3.
				val stepNumber = if (!isFirstSideCaptured) 2 else 3
				val title = if (!isFirstSideCaptured) {
					// FACE uses the same title for both passes; any other type yields null and
					// leaves the current title text unchanged.
					when (state.documentType) {
						VerificationOptionDocumentType.PASSPORT_SIDE -> R.string.manual_capture_title_passport
						VerificationOptionDocumentType.ID_SIDE -> R.string.manual_capture_title_id_card_front
						VerificationOptionDocumentType.DRIVERS_LICENCE_SIDE -> R.string.manual_capture_title_idriving_license_front
						VerificationOptionDocumentType.RESIDENCE_SIDE -> R.string.manual_capture_title_residence_card_front
						VerificationOptionDocumentType.FACE -> R.string.manual_capture_title_face
						else -> null
					}
				} else {
					when (state.documentType) {
						VerificationOptionDocumentType.PASSPORT_SIDE -> R.string.manual_capture_title_passport_back
						VerificationOptionDocumentType.ID_SIDE -> R.string.manual_capture_title_id_card_back
						VerificationOptionDocumentType.DRIVERS_LICENCE_SIDE -> R.string.manual_capture_title_idriving_license_back
						VerificationOptionDocumentType.RESIDENCE_SIDE -> R.string.manual_capture_title_residence_card_back
						VerificationOptionDocumentType.FACE -> R.string.manual_capture_title_face
						else -> null
					}
				}

				findVerificationActivity()?.updateProgress(stepNumber)
				title?.let { titleTv.setText(it) }

				// Loaded only when media exists, without Glide's disk cache; when it is null the
				// image view is hidden below rather than cleared.
				state.capturedMedia?.let { capturedMedia ->
					Glide.with(requireContext())
						.load(capturedMedia)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.centerCrop()
						.into(imageView)
				}

				// INVISIBLE keeps the button's layout space, while the progress bar and image view
				// use GONE and collapse.
				captureButton.visibility = if (state.isCaptureButtonVisible) {
					View.VISIBLE
				} else {
					View.INVISIBLE
				}
				captureButton.isEnabled = state.isCaptureButtonEnabled
				progressBar.visibility = if (state.isProgressBarVisible) {
					View.VISIBLE
				} else {
					View.GONE
				}
				imageView.visibility = if (state.capturedMedia != null) {
					View.VISIBLE
				} else {
					View.GONE
				}
				continueButton.visibility = if (state.capturedMedia != null) {
					View.VISIBLE
				} else {
					View.INVISIBLE
				}
				captureAgainButton.visibility = if (state.capturedMedia != null) {
					View.VISIBLE
				} else {
					View.INVISIBLE
				}
				backButton.visibility = if (state.capturedMedia != null) {
					View.INVISIBLE
				} else {
					View.VISIBLE
				}
				// Back follows the capture button's enabled flag, so it stays disabled while
				// capture is unavailable.
				backButton.isEnabled = state.isCaptureButtonEnabled

				cameraPositionHint.visibility = if (state.capturedMedia == null) {
					View.VISIBLE
				} else {
					View.INVISIBLE
				}
			}
		}

		viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
			when (event) {
				is ManualCaptureEvent.ShowCaptureButton -> {
					// Short pause before the capture button is shown again.
					delay(1000L)

					// The pause gives a capture time to finish, so the state is checked again and
					// the button is shown only if there is still no image.
					if (viewModel.uiState.value.capturedMedia == null) {
						viewModel.uiState.updateAndGet {
							it.copy(
								isCaptureButtonVisible = true,
								isCaptureButtonEnabled = true
							)
						}
					}
				}

				ManualCaptureEvent.TakePicture -> {
					// Clears the previous preview before the new shot arrives.
					binding.imageView.setImageDrawable(null)
					captureFragment?.takePicture()
				}

				is ManualCaptureEvent.ReinitializeCamera -> {
					captureFragment = null
					// Each reinitialization builds a new camera fragment; the arguments name its
					// image and video output files.
					captureFragment = VideoCaptureFragmentWithLastFrameExtraction().apply {
						arguments = bundleOf(
							"extraOutputImageName" to "temp_image.jpeg",
							"extraOutputVideoName" to "temp_video.mp4"
						)
					}

					// commitNow applies the replacement synchronously, so the new fragment is
					// attached before a later TakePicture event reaches it.
					childFragmentManager.beginTransaction()
						.replace(binding.cameraPreview.id, checkNotNull(captureFragment))
						.commitNow()
				}

				is ManualCaptureEvent.NavigateBack -> {
					findNavController().navigateUp()
				}

				is ManualCaptureEvent.ShowSuccess -> {
					// Temporary outputs are removed before leaving for the success screen.
					captureFragment?.deleteOutputFiles()
					findNavController().navigate(
						ManualCaptureFragmentDirections.actionToCaptureSuccess(
							document = event.document
						)
					)
				}

				is ManualCaptureEvent.ShowError -> {
					baseActivity?.showAlertWithDefaults(getString(R.string.error_general))
					Logger.logException(event.exception)
				}
			}
		}

		launchRepeatingOnState(Lifecycle.State.RESUMED) {
			// Each time the fragment reaches RESUMED with no captured image, the capture button is
			// hidden and the camera is rebuilt. An existing capture is kept on screen for review
			// instead.
			if (viewModel.uiState.value.capturedMedia == null) {
				viewModel.uiState.updateAndGet {
					it.copy(
						isCaptureButtonVisible = false,
						isCaptureButtonEnabled = false
					)
				}
				viewModel.emitEvent(viewModel.events, ManualCaptureEvent.ReinitializeCamera)
			}
		}
	}

	override fun onDestroy() {
		// Releases the native sound resources before the fragment is destroyed.
		shutterSound.release()
		super.onDestroy()
	}

	override fun onRecordingStarted() {
		// Disables the capture button once recording begins, blocking a second tap during capture.
		viewModel.uiState.updateAndGet {
			it.copy(isCaptureButtonEnabled = false)
		}
	}

	override fun onImageCaptured(image: File) {
		viewModel.onImageCaptured(image)
	}

	override fun onVideoSaved(video: File) {
		// An empty video is logged and not passed on, so the view model gets no video for that
		// attempt.
		if (video.isEmpty()) {
			Logger.logException(NullPointerException("Captured video: ${video.name} is empty."))
			return
		}

		viewModel.onVideoCaptured(video)
	}

	override fun onError(e: Exception) {
		viewModel.onVideoCaptureError(e)
	}

	override fun onCaptureCancelled() {
		// Hides the progress bar and goes through the delayed ShowCaptureButton path to offer the
		// button again.
		viewModel.uiState.updateAndGet {
			it.copy(isProgressBarVisible = false)
		}
		viewModel.emitEvent(viewModel.events, ManualCaptureEvent.ShowCaptureButton)
	}

	override fun onPermissionDenied() {
		// Pops back to the instructions screen, which stays on the stack because inclusive is
		// false.
		findNavController().popBackStack(R.id.instructionsFragment, false)
	}
}
