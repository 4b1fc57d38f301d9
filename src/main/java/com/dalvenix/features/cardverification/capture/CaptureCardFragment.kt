/*
 * Runs the card-photo step. An embedded ImageCaptureFragment shows the live camera inside
 * cardFrame, and the shutter button plays a click and asks it to take a picture. Its listener
 * callbacks come back here. A saved image switches the screen to preview, is loaded with no
 * caching, and is stored in the view model's data holder. An error hides the spinner and shows an
 * alert. Continue and back go through view-model events that this fragment observes before it
 * navigates.
 */
package com.dalvenix.features.cardverification.capture

import android.media.MediaActionSound
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.camera.core.ImageCaptureException
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cardverification.R
import com.dalvenix.features.cardverification.asCardVerificationActivity
import com.dalvenix.features.cardverification.databinding.FragmentCardVerificationCaptureCardBinding
import com.dalvenix.libraries.camera.ImageCaptureFragment
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.setBoldSpan
import com.dalvenix.libraries.core.views.onTapped
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CaptureCardFragment : BaseFragment(), ImageCaptureFragment.Listener {

  override val layoutResId: Int = R.layout.fragment_card_verification_capture_card

  private val binding by viewBinding(FragmentCardVerificationCaptureCardBinding::bind)
  private val captureCardViewModel: CaptureCardViewModel by viewModel()

  private var captureFragment: ImageCaptureFragment? = null
  /**
   * Created once per fragment instance and released in onDestroy, not onDestroyView, so one player
   * serves every view this fragment recreates.
   */
  private val shutterSound = MediaActionSound()

  /**
   * Toggles between the "camera live" state and the "photo preview" state. In the preview
   * state, hides the shutter and the alignment hint, shows the captured image plus the
   * continue/retake buttons. Hidden views are made invisible, not gone.
   */
  private fun setCaptureState(showPreview: Boolean) {
    binding.continueButton.isInvisible = !showPreview
    binding.captureAgainButton.isInvisible = !showPreview
    binding.captureButton.isInvisible = showPreview
    binding.cameraPositionHint.isInvisible = showPreview
    // The drawable is cleared in both directions; when switching to preview, onImageSaved loads
    // the new photo right after, so no earlier image lingers.
    binding.capturedImage.setImageDrawable(null)
    binding.capturedImage.isInvisible = !showPreview
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    asCardVerificationActivity().toolbar.title = getString(R.string.title_card_verification)
    // This marks step 1 of the flow; onImageSaved advances the progress to 2 once a photo exists.
    asCardVerificationActivity().updateProgress(1, true)

    // Clip the camera frame and the photo preview to their outlines.
    binding.cardFrame.clipToOutline = true
    binding.capturedImage.clipToOutline = true

    // Posting to the view-model event lets the observer below perform the navigation.
    binding.continueButton.onTapped { captureCardViewModel.continueEvent.value = Unit }

    binding.captureButton.onTapped {
      shutterSound.play(MediaActionSound.SHUTTER_CLICK)
      // The spinner stays visible until onImageSaved or onImageError hides it.
      binding.progressBar.isVisible = true
      // If the camera child has not been created yet, the null check skips the call.
      captureFragment?.takePicture()
    }

    // "Capture again": clear the captured photo and return to live preview so the user can retry.
    binding.captureAgainButton.onTapped { setCaptureState(showPreview = false) }

    val keyword = getString(R.string.scanner_take_photo_keyword)
    val spannableString = SpannableString(getString(R.string.scanner_take_photo_message))
    spannableString.setBoldSpan(
      spannableString.indexOf(keyword), keyword.length
    )
    binding.description.text = spannableString

    captureCardViewModel.backEvent.observe(viewLifecycleOwner) {
      findNavController().navigateUp()
    }
    captureCardViewModel.continueEvent.observe(viewLifecycleOwner) {
      findNavController().navigate(ActionOnlyNavDirections(R.id.actionBackToCapture))
    }

    // Embed the camera once.
    if (captureFragment == null) {
      // The field outlives view recreation, so while this instance lives the child is added only
      // the first time the view is built.
      captureFragment = ImageCaptureFragment().apply {
        arguments = bundleOf("extraOutputImageName" to "temp_image.jpeg")
      }
      childFragmentManager.beginTransaction()
        .add(R.id.cardFrame, captureFragment!!, null)
        .commit()
    }
  }

  override fun onImageSaved(image: File) {
    // lifecycleScope runs on the main dispatcher, so the view updates happen there, and the block
    // is cancelled once the fragment is destroyed.
    lifecycleScope.launch {
      binding.progressBar.isVisible = false
      setCaptureState(showPreview = true)
      // Both the disk and memory caches are skipped, so each load reads the file fresh instead of
      // an earlier cached image.
      Glide.with(binding.capturedImage)
        .load(image)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(binding.capturedImage)

      // The saved file is recorded in the data holder that was passed to the view model.
      captureCardViewModel.dataHolder.file = image

      asCardVerificationActivity().updateProgress(2, true)
    }
  }

  override fun onCaptureDone() {
    // Passing false keeps cardVerificationSelectDocumentScanFragment itself on the stack and pops
    // only what lies above it.
    findNavController().popBackStack(R.id.cardVerificationSelectDocumentScanFragment, false)
  }

  override fun onImageError(exception: ImageCaptureException) {
    lifecycleScope.launch {
      binding.progressBar.isVisible = false
      showAlert(getString(R.string.scanner_take_photo_failed))
      Logger.logException(exception)
    }
  }

  override fun onDestroy() {
    shutterSound.release()
    super.onDestroy()
  }

  /**
   * BaseFragment gets this screen's view model through this override.
   */
  override val viewModel: BaseViewModel
    get() = captureCardViewModel
}
