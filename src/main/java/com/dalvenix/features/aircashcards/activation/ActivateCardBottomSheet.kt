/*
 * A full-screen bottom sheet that activates a card from a nine-character code, read either by
 * scanning a QR code with the back camera or by typing it in. Camera permission is checked on
 * every resume through PermissionsDelegate; once it is granted, startScanning creates one barcode
 * analyzer, gets the ProcessCameraProvider asynchronously and hands off to bindCamera to attach
 * preview and analysis. Both input paths pass the code to the view model's onCodeRead with the
 * card id from the arguments and a join type. A success event opens ActivateCardSuccessDialog,
 * whose callback forwards the result to onCardResponse and dismisses the sheet. The analyzer's
 * scanning flag is shared state: it is switched off while a code is handled, and startScanning
 * keeps it off while hasFailed is set or the terms checkbox is unchecked.
 */
package com.dalvenix.features.aircashcards.activation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.aircashcards.CardJoinType
import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.BottomSheetActivateCardBinding
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzerProvider
import com.dalvenix.libraries.core.FullScreenBottomSheetDialogFragment
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.openUrl
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.ui.listener.tap.DebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.validator.LengthInputValidator
import com.dalvenix.libraries.permissions.PermissionsDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements ActivateCardSuccessDialog.Listener so the success dialog, shown as a child fragment,
 * can report the final outcome back here.
 */
class ActivateCardBottomSheet : FullScreenBottomSheetDialogFragment(), ActivateCardSuccessDialog.Listener {

    override val viewModel: ActivateCardViewModel by viewModel()
    override val layoutResId = R.layout.bottom_sheet_activate_card
    override val screenName = "wallet-cardActivation"

    /**
     * Created at most once, by the first startScanning call; its scanning flag is what the rest of
     * the sheet toggles to pause or resume decoding.
     */
    internal var barcodeAnalyzer: BarcodeImageAnalyzer? = null
    private val binding: BottomSheetActivateCardBinding by viewBinding(
        BottomSheetActivateCardBinding::bind,
        R.id.bottomSheetContainer
    )

    internal var cameraProvider: ProcessCameraProvider? = null

    /**
     * Set on the first startScanning call so later calls, from checkbox toggles or repeated
     * permission grants on resume, only update the scanning flag and don't request the camera
     * provider again.
     */
    private var cameraStarted = false

    /**
     * Assigned in bindCamera and shut down in onDestroy.
     */
    private var analysisExecutor: ExecutorService? = null

    /**
     * Kept so onDestroy can remove the pending refocus runnable.
     */
    private var refocusHandler: Handler? = null

    /**
     * True while a failure alert is open, so toggling the checkbox in that time can't switch
     * scanning back on.
     */
    private var hasFailed = false

    /**
     * Receives the response and whether the user confirmed, just before the sheet dismisses
     * itself.
     */
    var onCardResponse: ((CardResponse, Boolean) -> Unit)? = null
    
    /**
     * Falls back to an empty string when the argument is missing.
     */
    private val cardId: String by lazy { arguments?.getString(EXTRA_CARD_ID) ?: "" }

    /**
     * Lazy because requireActivity needs an attached fragment; it is first touched in onResume.
     */
    private val permissionsDelegate by lazy {
        PermissionsDelegate(
            requireActivity(),
            listOf(Manifest.permission.CAMERA),
            {
                binding.cameraPermissionView.visibility = View.GONE
                binding.previewView.visibility = View.VISIBLE
                startScanning(binding.acceptTermsCheckbox.isChecked)
            },
            {
                binding.cameraPermissionView.visibility = View.VISIBLE
                binding.previewView.visibility = View.INVISIBLE
            }
        )
    }

    override fun onResume() {
        super.onResume()

        // Running on every resume lets a permission granted in the app settings take effect when
        // the user returns.
        permissionsDelegate.checkAndDispatch()
    }

    override fun onDestroy() {
        // Stops the refocus loop and the analysis thread before the fragment goes away.
        refocusHandler?.removeCallbacksAndMessages(null)
        analysisExecutor?.shutdown()
        super.onDestroy()
    }

    override fun onActivationConfirmed(response: CardResponse?, isConfirmed: Boolean) {
        // A null response is ignored and the sheet stays open.
        if (response == null) return
        onCardResponse?.invoke(response, isConfirmed)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            previewView.clipToOutline = true

            updateActivateButton()

            closeButton.setDebouncedOnTapListener {
                // hide keyboard
                codeInput.clearFocus()
                (codeInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(
                        codeInput.windowToken,
                        0
                    )
                dismiss()
            }

            // Switches to manual entry: unbindAll stops the camera use cases, and the mask and
            // scan controls are swapped for the code input.
            manualScanButton.setDebouncedOnTapListener {
                cameraProvider?.unbindAll()
                scannerContainer.removeView(mask)
                cantScanLabel.visibility = View.GONE
                manualScanButton.visibility = View.GONE
                codeImage.visibility = View.VISIBLE
                codeInput.visibility = View.VISIBLE
                codeConfirmButton.visibility = View.VISIBLE

                lifecycleScope.launch {
                    // Waits KeyboardDelay (200 ms) before showing the keyboard and focusing the
                    // input.
                    delay(KeyboardDelay)
                    (codeInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    codeInput.requestFocus()
                }
            }

            codeConfirmButton.setDebouncedOnTapListener {
                // Pauses the analyzer so a QR read can't be submitted alongside the typed code.
                barcodeAnalyzer?.scanning = false
                viewModel.onCodeRead(codeInput.text, cardId, CardJoinType.MANUAL_INPUT)
            }

            // First tap asks for the permission, later taps open the app settings
            permissionDenied.setOnClickListener(DebouncedOnTapListener(object : View.OnClickListener {
                // Lives on the anonymous listener, so it carries over between taps.
                var isFirstTap = true
                override fun onClick(v: View) {
                    if (isFirstTap) {
                        PermissionsDelegate.requestPermissions(permissionsDelegate)
                    } else {
                        this@ActivateCardBottomSheet.activity?.openAppSettings(47804)
                    }
                    isFirstTap = false
                }
            }))

            codeInput.run {
                addFilter(InputFilter.AllCaps())
                // Minimum and maximum are both 9, the same length updateActivateButton requires.
                validators.add(LengthInputValidator(9, 9, getString(R.string.atm_purchase_transaction_generic_error)))
                lifecycleScope.launch {
                    // Every text change recomputes whether the confirm button is enabled.
                    textChanges().collect { updateActivateButton() }
                }
            }

            val linkText = getString(R.string.common_accept_terms_privacy_policy)
            val spannableString = SpannableString(acceptTermsCheckbox.text)
            // Finds where the link text sits inside the checkbox label, so only that part becomes
            // clickable.
            val startIndex = spannableString.indexOf(linkText)
            spannableString.setClickableSpan(
                requireContext(),
                startIndex,
                linkText.length,
                R.color.text_link
            ) {
                context?.openUrl(getString(R.string.env_privacy_policy_url))
            }

            acceptTermsCheckbox.apply {
                // Checked by default, and set before the listener is attached, so a granted
                // permission starts scanning at once without firing the listener.
                isChecked = true
                text = spannableString
                setMovementMethod(LinkMovementMethod.getInstance())
                // After the first call, startScanning only flips the scanning flag, so unchecking
                // pauses decoding without releasing the camera.
                setOnCheckedChangeListener { checked ->
                    startScanning(checked)
                    updateActivateButton()
                }
            }
        }

        // Passes the response under "extraCardResponse"; the dialog reports back through
        // onActivationConfirmed.
        viewModel.successEvent.observe(viewLifecycleOwner) { response ->
            val activateCardSuccessDialog = ActivateCardSuccessDialog()
            activateCardSuccessDialog.arguments = bundleOf("extraCardResponse" to response)

            activateCardSuccessDialog.showSafely(childFragmentManager)
        }

        // Pauses the analyzer and shows the failure message, or an empty string if none; closing
        // the alert clears hasFailed and resumes scanning.
        viewModel.failureEvent.observe(viewLifecycleOwner) { failure ->
            barcodeAnalyzer?.scanning = false
            val message = baseActivity?.getFailureMessage(failure)
            showAlert(message ?: "") {
                hasFailed = false
                barcodeAnalyzer?.scanning = true
            }
            hasFailed = true
        }
    }

    @SuppressLint("UnsafeExperimentalUsageError", "ClickableViewAccessibility")
    fun bindCamera(analyzer: BarcodeImageAnalyzer) {
        // Local copy used by the touch listener below.
        val binding = binding
        // Without a provider the exception is logged and nothing is bound.
        val cameraProvider =
            cameraProvider ?: return Logger.logException(
                IllegalStateException("Camera provider is null.")
            )
        val previewView = binding.previewView
        // Uses the view's current size, which is why startScanning calls this from
        // previewView.post; a 1080×1080 view asks for 1080×1080 in both use cases.
        val previewSize = previewView.let { Size(it.width, it.height) }
        val previewUseCase = Preview.Builder()
            .setTargetResolution(previewSize)
            .build()

        previewUseCase.setSurfaceProvider(previewView.surfaceProvider)

        // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, so each analysis
        // works on the newest frame.
        val analyzerUseCase = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .setTargetResolution(previewSize)
            .build().apply {
                setAnalyzer(
                    Executors.newSingleThreadExecutor().also { analysisExecutor = it },
                    analyzer
                )
            }

        // If binding throws, the exception is logged and the method returns before the fade-in and
        // focus setup.
        val camera = try {
            // Unbind all use cases before binding them again.
            cameraProvider.unbindAll()

            cameraProvider.bindToLifecycle(
                this@ActivateCardBottomSheet,
                CameraSelector.DEFAULT_BACK_CAMERA,
                previewUseCase,
                analyzerUseCase
            )
        } catch (ex: Exception) {
            Logger.logException(ex)
            return
        }

        // Fades the preview to full opacity over 1000 ms.
        previewView.animate().alpha(1f).setDuration(1000L).start()

        // Refocus on the preview centre every second while the preview has a size
        val h = Handler().also { refocusHandler = it }
        // Reposts itself every 1000 ms only while the view has a nonzero size; a 1080×720 view
        // focuses at (540, 360). Once the size is zero, the loop stops and nothing here restarts
        // it.
        h.post(object : Runnable {
            override fun run() {
                if (previewView.width != 0 && previewView.height != 0) {
                    val factory = previewView.meteringPointFactory
                    val point = factory.createPoint(
                        previewView.width / 2f,
                        previewView.height / 2f
                    )
                    val action = FocusMeteringAction.Builder(point).build()
                    camera.cameraControl.startFocusAndMetering(action)

                    h.postDelayed(this, 1000L)
                }
            }
        })

        // Focus on the touched point
        previewView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Meters at the touched coordinates on each ACTION_DOWN.
                val point = binding.previewView.meteringPointFactory.createPoint(event.x, event.y)
                camera.cameraControl.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
            }
            // Returning true consumes every touch on the preview.
            true
        }
    }

    /**
     * Enabled only when the terms are accepted and the code is exactly 9 characters, so an
     * 8-character entry keeps it disabled.
     */
    fun updateActivateButton() {
        with(binding) {
            lifecycleScope.launch {
                codeConfirmButton.isEnabled = acceptTermsCheckbox.isChecked && codeInput.text.length == 9
            }
        }
    }

    companion object {
        private const val KeyboardDelay = 200L

        /**
         * Requests with this code are rechecked in onRequestPermissionsResult.
         */
        private const val CameraPermissionRequestCode = 52666

        const val EXTRA_CARD_ID = "extraCardId"
    }

    /**
     * Called on permission grant and on checkbox changes; the flag assignment does nothing on the
     * first call because the analyzer doesn't exist yet.
     */
    fun startScanning(enable: Boolean) {

        barcodeAnalyzer?.scanning = when (enable && !hasFailed) {
            true -> true
            else -> false
        }

        if (cameraStarted) return
        cameraStarted = true

        if (barcodeAnalyzer == null) {
            // Decodes QR codes only. On a hit it pauses scanning, gives haptic feedback even if
            // the system setting is off, and submits the code as a SCAN join.
            barcodeAnalyzer = BarcodeImageAnalyzerProvider.create(listOf(BarcodeFormat.FORMAT_QR_CODE)) { barcode, _ ->
                barcodeAnalyzer?.scanning = false
                requireActivity().window.decorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                viewModel.onCodeRead(barcode, cardId, CardJoinType.SCAN)
            }
        }

        // The provider arrives asynchronously. Posting to the preview waits for layout so
        // bindCamera sees a real size, and the listener runs on the main executor.
        ProcessCameraProvider.getInstance(requireContext()).let { result ->
            binding.previewView.post {
                result.addListener({
                    result.get().let { provider ->
                        cameraProvider = provider
                        // If the analyzer is gone by then, the listener returns without binding.
                        bindCamera(barcodeAnalyzer ?: return@addListener)
                    }
                }, ContextCompat.getMainExecutor(requireContext()))
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The permission result isn't read directly; the delegate re-checks the current state and
        // dispatches to its granted or denied callback.
        when (requestCode) {
            CameraPermissionRequestCode -> permissionsDelegate.checkAndDispatch()
        }
    }
}
