package com.dalvenix.libraries.codescanning

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dalvenix.libraries.codescanning.databinding.ActivityCodeScanningBinding
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzerProvider
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.views.onTapped
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executors

/**
 * The scanning screen that DalvenixPayActivity and LoyaltyCardScanActivity build on: a camera
 * preview whose frames go to the barcode analyzer, a frame that shows where to place the code, and
 * a priming view that asks for the camera permission. Each code read goes to
 * [CodeScanningViewModel.onBarcodeRead] with its format and text.
 */
abstract class CodeScanningActivity : AppCompatActivity() {

    abstract val scanningViewModel: CodeScanningViewModel

    /** Title and subtitle of the priming view that asks for the camera. */
    abstract val primingTextIds: Pair<Int, Int>

    abstract val barcodeFormats: List<BarcodeFormat>

    open val screenName: String? = null

    open val errorConfirmTappedListener: () -> Unit = {}

    /** Played by subclasses when a code is accepted; none is set here. */
    val secondarySoundPlayer: MediaPlayer? = null

    val binding by lazy { ActivityCodeScanningBinding.inflate(layoutInflater) }

    val rootLayout: ConstraintLayout get() = binding.rootLayout

    val barcodeImageAnalyzer: BarcodeImageAnalyzer by lazy {
        BarcodeImageAnalyzerProvider.create(barcodeFormats, ::onBarcodeScanned)
    }

    /** False when the screen was opened for a code passed in the intent instead of a scan. */
    var shouldOpenCamera = true

    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> by lazy {
        ProcessCameraProvider.getInstance(this)
    }

    private var camera: Camera? = null
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        scanningViewModel.onPermissionResult()
        if (granted) {
            startCamera()
        } else {
            binding.primingView.binding.subtitleView.setText(primingTextIds.second)
            binding.primingView.permissionButton.onTapped { openAppSettings(null) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        shouldOpenCamera = intent.getBooleanExtra(EXTRA_OPEN_CAMERA, true)
        binding.primingView.binding.titleView.setText(primingTextIds.first)
        binding.primingView.permissionButton.onTapped {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        binding.primingView.closeButton.onTapped { finish() }
        if (shouldOpenCamera) startCamera() else binding.positionCodeGroup.visibility = View.GONE
        // A camera allowed before needs no request; the view model hears of it as of an answered one, once the
        // screen listens.
        if (shouldOpenCamera && cameraAllowed()) lifecycleScope.launchWhenResumed { scanningViewModel.onPermissionResult() }
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    /** Starts the camera (or asks for it) once [shouldOpenCamera] has turned true. */
    open fun onShouldOpenCameraChanged() {
        if (shouldOpenCamera) startCamera()
    }

    private fun startCamera() {
        val granted = cameraAllowed()
        binding.primingView.visibility = if (granted) View.GONE else View.VISIBLE
        binding.positionCodeGroup.visibility = View.VISIBLE
        if (granted) CameraStarter(this, CameraStarter.START_AFTER_OVERLAY).run()
    }

    private fun cameraAllowed() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Binds the preview and the analysis of frames to this screen's lifecycle on the back camera. */
    fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(analysisExecutor, barcodeImageAnalyzer)
        cameraProvider.unbindAll()
        camera = cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        binding.previewView.setOnTouchListener(TouchFocusListener(this))
        barcodeImageAnalyzer.scanning = true
    }

    fun focusOnPoint(x: Float, y: Float) {
        val point = binding.previewView.meteringPointFactory.createPoint(x, y)
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
    }

    /**
     * A code was read (from a frame, an image or an intent): scanning pauses until the subclass
     * resumes it, and the view model gets the format and the text.
     */
    open fun onBarcodeScanned(value: String, format: Int) {
        runOnUiThread {
            barcodeImageAnalyzer.scanning = false
            scanningViewModel.onBarcodeRead(format, value)
        }
    }

    open fun showErrorMessage(title: String?, message: String? = null, onConfirm: (() -> Unit)? = null) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                errorConfirmTappedListener()
                onConfirm?.invoke()
            }
            .show()
    }

    fun hideWithAnimation(view: View, onHidden: (() -> Unit)?) {
        if (view.visibility != View.VISIBLE) {
            onHidden?.invoke()
            return
        }
        view.animate().alpha(0f).setDuration(ANIMATION_DURATION).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                view.animate().setListener(null)
                view.visibility = View.GONE
                view.alpha = 1f
                onHidden?.invoke()
            }
        })
    }

    companion object {
        const val EXTRA_OPEN_CAMERA = "com.dalvenix.features.services.aircashpay.extra.opencamera"
        private const val ANIMATION_DURATION = 250L

        fun showWithAnimation(view: View) {
            if (view.visibility == View.VISIBLE) return
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(null)
        }
    }
}
