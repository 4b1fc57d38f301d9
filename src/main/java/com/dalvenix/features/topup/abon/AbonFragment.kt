/*
 * Runs the camera QR scanning screen for this top-up method. It asks for camera permission, binds
 * a CameraX preview and an image analysis use case that feeds frames to a barcode analyzer, and
 * passes each scanned code to the view model. The view model answers through the abonEvents flow.
 * This fragment collects that flow to show the confirmation sheet, the success or error dialog or
 * the manual code sheet, or to start camera setup. Camera setup also goes through that flow: the
 * permission delegate's first callback emits SetupCameraView, and the collector then fetches the
 * camera provider and calls bindCamera on the main thread.
 */
package com.dalvenix.features.topup.abon

import android.Manifest
import android.os.Bundle
import android.util.Size
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewOutlineProvider
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.aircashcards.activation.AbonCameraFocusTouchListener
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentAbonTopupBinding
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzerProvider
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.createClickableString
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.permissions.PermissionsDelegate
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.koin.androidx.viewmodel.ext.android.activityViewModel

public class AbonFragment : TopUpMethodFragment() {

    internal val binding by viewBinding(FragmentAbonTopupBinding::bind)
    /**
     * Obtained with activityViewModel, so the instance is scoped to the host activity and outlives
     * any single view of this fragment.
     */
    override val viewModel: AbonViewModel by activityViewModel()
    override val layoutResId: Int = R.layout.fragment_abon_topup

    /**
     * The first callback hides the permission placeholder, shows the camera group and emits
     * SetupCameraView. The second callback only reverses the visibility changes and never touches
     * the camera.
     */
    private val cameraPermissionsDelegate: PermissionsDelegate by lazy {
        PermissionsDelegate(
            this,
            listOf(Manifest.permission.CAMERA),
            {
                binding.abonPermissionView.isVisible = false
                binding.grantedPermissionGroup.isVisible = true
                viewModel.emitEvent(viewModel.abonEvents, AbonAction.SetupCameraView)
            },
            {
                binding.abonPermissionView.isVisible = true
                binding.grantedPermissionGroup.isVisible = false
            }
        )
    }

    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    /**
     * Guards against starting camera setup twice for one view; onViewCreated resets it so that a
     * new view binds the camera again.
     */
    private var cameraSetupStarted: Boolean = false

    /**
     * One background thread for frame analysis, created with the fragment instance, reused by
     * every bind and shut down only in onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    /**
     * Lazy because onBarcodeScanned is declared below it; an eager initializer would run before
     * that property is set and would pass null. Only QR codes are requested.
     */
    private val barcodeImageAnalyzer: BarcodeImageAnalyzer by lazy {
        BarcodeImageAnalyzerProvider.create(
            supportedBarcodeFormats = listOf(BarcodeFormat.FORMAT_QR_CODE),
            onBarcodeScanned = onBarcodeScanned
        )
    }

    /**
     * The format argument is ignored. The callback clears the loading flag and gives a haptic tick
     * even if the user's system haptic setting is off. It then hands the raw text to the view
     * model.
     */
    private val onBarcodeScanned: (barcode: String, format: Int) -> Unit = { barcode, _ ->
        viewModel.setLoading(false)
        activity?.window?.decorView?.performHapticFeedback(
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        viewModel.onCodeRead(barcode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view, so the guard is cleared for each new view
        // and the next SetupCameraView binds the new PreviewView.
        cameraSetupStarted = false
        binding.previewView.apply {
            // Clips the camera image to the outline of the view's background, so the preview
            // follows the background's shape.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
        }
        binding.instructions.apply {
            isVisible = true
            title = getString(R.string.abon_topup_instruction_title)
            instructionBullets = listOf(
                    HintBullet(
                        icon = Image.ofResource(R.drawable.ic_store),
                        content = getString(R.string.abon_topup_step_1_title),
                        secondaryContent = getString(R.string.abon_topup_step_1_subtitle)
                            .createClickableString(context, getString(R.string.abon_topup_step_1_subtitle_clickable)) {
                                // Only the clickable part of the first step's subtitle opens the
                                // map, filtered to this top-up's locations.
                                Actions.openMap(requireContext(), LocationsFilter.ABON)
                            }
                    ),
                    HintBullet(
                        icon = Image.ofResource(R.drawable.ic_document),
                        content = getString(R.string.custom_amount_step_2_title),
                        secondaryContent = getString(R.string.abon_topup_step_2_subtitle)
                    ),
                    HintBullet(
                        icon = Image.ofResource(R.drawable.ic_scan_qr),
                        content = getString(R.string.custom_amount_step_3_title),
                        secondaryContent = getString(R.string.abon_topup_step_3_subtitle)
                    )
                )
        }
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) {
            Logger.logDebug("BARCODE ==> state: $it")
            // Each state emission copies isScanningActive into the analyzer, so the view model
            // controls its scanning flag. The first collection also creates the lazy analyzer if
            // it does not exist yet.
            barcodeImageAnalyzer.scanning = it.isScanningActive
        }

        // When the permission is already held, the delegate dispatches to its callbacks. Otherwise
        // the system request is made only if the placeholder is not already showing.
        if (cameraPermissionsDelegate.hasPermissions()) {
            cameraPermissionsDelegate.checkAndDispatch()
        } else {
            if (!binding.abonPermissionView.isVisible) {
                PermissionsDelegate.requestPermissions(cameraPermissionsDelegate)
            }
        }

        binding.enterCodeManuallyButton.setDebouncedOnTapListener {
            // Both manual entry buttons mark the scanner visible before asking for the input
            // sheet, so either path leaves the view model in the same state.
            viewModel.setScannerVisible(true)
            viewModel.emitEvent(viewModel.abonEvents, AbonAction.ShowCodeInputBottomSheet)
        }

        binding.abonPermissionViewManualInputButton.setDebouncedOnTapListener {
            viewModel.setScannerVisible(true)
            viewModel.emitEvent(viewModel.abonEvents, AbonAction.ShowCodeInputBottomSheet)
        }

        // Local to this view. The first tap requests the permission again inside the app, and
        // every later tap opens the app's system settings instead.
        var isFirstClick = true
        binding.permissionSettingsButton.setOnClickListener {
            if (isFirstClick) {
                PermissionsDelegate.requestPermissions(cameraPermissionsDelegate)
            } else {
                requireActivity().openAppSettings(47802)
            }
            isFirstClick = false
        }

        viewModel.abonEvents.collectWhenStarted(viewLifecycleOwner) {
            when (it) {
                is AbonAction.ShowConfirmationDialog -> {
                    // The fee taken from feeOrBonus is used twice: in the net amount caption and
                    // in the confirm callback.
                    val fee = it.feeOrBonus.getMoney()
                    // The caption shows the amount less the fee; for 50.00 with a fee of 1.50 it
                    // formats 48.50 in the same currency. A null item in the list is dropped by
                    // listOfNotNull. Confirming passes the transaction id, amount and fee to the
                    // view model, and cancelling only sets the loading flag to true.
                    ConfirmPaymentBottomSheet.newInstance(
                        extraState = ConfirmPaymentUiState(
                            title = requireContext().getString(R.string.payment_info_dialog_title),
                            topCircle = TopCircleUiState.Icon.ArrowUp(),
                            items = listOfNotNull(
                                ConfirmPaymentItem.Container(
                                    arrayOf(ConfirmPaymentItem.Label.CaptionSecondary(
                                        requireContext().getString(R.string.abon_topup_transaction_fee_info_value, Money(it.amount.amount - fee.amount, it.amount.currency).formattedAmount)
                                    ))
                                ),
                                ConfirmPaymentBottomSheet.createFeeContainer(it.feeOrBonus, requireContext()),
                                ConfirmPaymentBottomSheet.createCaptionPrimary(it.feeOrBonus.getDiscountLabel()),
                            ),
                            confirmButtonText = requireContext().getString(R.string.payment_info_dialog_pay_button)
                        ),
                        onConfirm = {
                            viewModel.onAbonPaymentConfirmed(it.transactionId, it.amount, fee)
                        },
                        onCancel = {
                            viewModel.setLoading(true)
                        }
                    ).show(parentFragmentManager, "ConfirmPaymentBottomSheet")
                }

                is AbonAction.ShowSuccessDialog -> {
                    // Shown through showSafely on the child fragment manager, while the
                    // confirmation and code sheets use the parent manager.
                    PaymentSuccessDialog
                        .createWithDefaults(
                            title = getString(R.string.abon_topup_success_title, it.amount.formattedAmount),
                            transactionId = it.transactionId
                        )
                        .showSafely(childFragmentManager)
                }

                is AbonAction.ShowErrorDialog -> {
                    // The message falls back to an empty string. If there is no base activity, no
                    // alert appears, but loading is still cleared.
                    val errorMessage = baseActivity?.getFailureMessage(it.failure).orEmpty()
                    baseActivity?.showAlert(
                        title = getString(R.string.generic_error_docked_title),
                        message = errorMessage,
                        onDismiss = { viewModel.setLoading(true) }
                    )
                    // Loading is cleared right after the alert is shown and is set back to true
                    // only when the alert is dismissed.
                    viewModel.setLoading(false)
                }

                is AbonAction.ShowCodeInputBottomSheet -> {
                    // A new sheet instance is shown each time this event arrives.
                    AbonCodeInputBottomSheetDialogFragment().show(parentFragmentManager, "AbonCodeInputBottomSheetFragmentTag")
                }

                // SetupCameraView is emitted every time onGranted runs, both from onViewCreated
                // and after a permission result. This flag makes sure the provider future and its
                // listener are created only once per fragment view.
                AbonAction.SetupCameraView -> {
                    if (cameraSetupStarted) {
                        return@collectWhenStarted
                    }
                    cameraSetupStarted = true
                    // The listener runs on the main executor, so bindCamera touches views on the
                    // UI thread. If the context is already gone, the collector returns without
                    // adding the listener.
                    cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
                    cameraProviderFuture?.apply {
                        addListener(
                            { bindCamera(get()) },
                            context?.let(ContextCompat::getMainExecutor) ?: return@collectWhenStarted
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns at once on a null provider and binds nothing. The target resolution is the preview's
     * current pixel size, for example 1080 by 1920, and both use cases share it.
     */
    private fun bindCamera(cameraProvider: ProcessCameraProvider?) {
        cameraProvider ?: return
        val previewView = binding.previewView
        val resolution = Size(previewView.width, previewView.height)

        val preview = Preview.Builder()
            .setTargetResolution(resolution)
            .build().apply {
                setSurfaceProvider(previewView.surfaceProvider)
            }

        val analyzer = ImageAnalysis.Builder().apply {
            setImageQueueDepth(0)
            setTargetResolution(resolution)
        }.build().apply {
            setAnalyzer(
                analysisExecutor,
                barcodeImageAnalyzer
            )
        }

        val camera = try {
            // unbindAll runs first so that a rebind after the view is recreated replaces the
            // earlier use cases instead of adding to them. Any failure is logged and skips the
            // fade-in, the focus loop and the touch listener.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(
                this,
                CameraSelector.DEFAULT_BACK_CAMERA,
                preview,
                analyzer
            )
        } catch (e: Exception) {
            Logger.logException(e)
            return
        }
        // Fades the preview to full opacity over one second, and only after binding has succeeded.
        previewView
            .animate()
            .alpha(1f)
            .setDuration(1000L)
            .start()

        // Refocus on the center of the preview once a second while started
        launchRepeatingOnState(state = Lifecycle.State.STARTED) {
            while (isActive) {
                val previewView = binding.previewView
                // A zero width or height means the view is not laid out yet, so that pass skips
                // focusing. For a 1080 by 1920 preview the focus point is (540, 960).
                if (previewView.width != 0 && previewView.height != 0) {
                    val focusPoint = previewView.meteringPointFactory.createPoint(
                        /* x = */ previewView.width.toFloat() / 2,
                        /* y = */ previewView.height.toFloat() / 2
                    )
                    camera.cameraControl.startFocusAndMetering(
                        /* action = */
                        FocusMeteringAction
                            .Builder(focusPoint)
                            .build()
                    )
                }
                delay(1000L)
            }
        }
        // Touches on the preview go to a listener that holds this fragment and the bound camera.
        previewView.setOnTouchListener(
            /* l = */
            AbonCameraFocusTouchListener(this, camera)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shut down with the fragment rather than with its view, because the executor belongs to
        // the fragment instance and is reused when the view is recreated.
        analysisExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only this request code is routed back to the permission delegate, which then calls
            // its callbacks again for the current permission state.
            52666 -> cameraPermissionsDelegate.checkAndDispatch()
        }
    }
}
