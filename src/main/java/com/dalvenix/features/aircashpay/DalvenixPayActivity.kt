/*
 * Scans QR and PDF417 pay codes from the camera or a gallery image, or handles a pay code passed
 * in the intent, and shows results in a pay card pinned to the bottom of the root layout. onCreate
 * builds that card and then collects many view-model flows, each routed to a handler or observer
 * built with this activity. The codeGroupReady flag and barcodeImageAnalyzer.scanning are shared
 * by these paths. Confirm and first-state flows clear the flag, so showPositionCode does nothing
 * until resumeScanning, the card or reward flows, or another setter turns it back on. Most exits
 * first hide the pay card with animation and act in its callback.
 */
package com.dalvenix.features.aircashpay

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.aircashpay.cards.DalvenixPayCardView
import com.dalvenix.features.aircashpay.cards.PaymentSuccessfulView
import com.dalvenix.features.aircashpay.databinding.ViewDalvenixPayFirstStateBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.CodeScanningActivity
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.setRippleForeground
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.permissions.PermissionsDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DalvenixPayActivity : CodeScanningActivity(), PaymentSuccessfulView.Listener {

    /**
     * A null uri means the pick was cancelled, so the analyzer is turned back on. Otherwise the
     * image is read, and the trailing lambda stops scanning and shows the pick-image error, whose
     * confirmation resumes scanning.
     */
    val galleryContract = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) barcodeImageAnalyzer.scanning = true
        uri?.let {
            barcodeImageAnalyzer.readFromImage(this, it) {
                barcodeImageAnalyzer.scanning = false
                showErrorMessage(getString(R.string.pick_image_error_info)) {
                    resumeScanning()
                }
            }
        }
    }

    /**
     * Whatever result the launched activity returns, scanning resumes afterwards.
     */
    val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        resumeScanning()
    }

    override val screenName: String = "wallet-dalvenixPay"

    val viewModel: DalvenixPayViewModel by viewModel()

    /**
     * Granting turns the analyzer off before the image picker opens, and galleryContract turns it
     * back on if the pick is cancelled. Denial does nothing.
     */
    val readExternalStoragePermissionDelegate by lazy {
        PermissionsDelegate(
            this,
            "android.permission.READ_EXTERNAL_STORAGE",
            {
                barcodeImageAnalyzer.scanning = false
                galleryContract.launch("image/*")
            },
            {}
        )
    }

    /**
     * This is a Lazy holder rather than a delegated property, so the binding is inflated only when
     * .value is first read.
     */
    val firstStateBinding = lazy { ViewDalvenixPayFirstStateBinding.inflate(layoutInflater) }

    lateinit var payCardView: DalvenixPayCardView
    var loadFromGalleryLabel: TextView? = null
    /**
     * Starts true so the first showPositionCode call reveals the code group.
     */
    var codeGroupReady = true

    /**
     * Confirming an error dialog re-enables frame analysis.
     */
    override val errorConfirmTappedListener: () -> Unit = {
        barcodeImageAnalyzer.scanning = true
    }

    /** Played when a code fails; none is set here. */
    val primarySoundPlayer: MediaPlayer? = null

    /**
     * The same view model serves the base scanning class.
     */
    override val scanningViewModel get() = viewModel

    override val primingTextIds get() = R.string.camera_priming_text to R.string.camera_priming_text_not_enabled

    /**
     * Only these two formats are decoded.
     */
    override val barcodeFormats get() = listOf(BarcodeFormat.FORMAT_QR_CODE, BarcodeFormat.FORMAT_PDF417)

    /**
     * In camera mode the gallery label is added once the activity reaches resumed, and then the
     * base class handles the change.
     */
    override fun onShouldOpenCameraChanged() {
        if (shouldOpenCamera) {
            lifecycleScope.launchWhenResumed {
                addLoadFromGalleryLabel()
            }
        }
        super.onShouldOpenCameraChanged()
    }

    // Adds a label that lets the user pick a code image from the gallery
    fun addLoadFromGalleryLabel() {
        // The label starts GONE and only showPositionCode reveals it. Width 0 together with start
        // and end constraints lets it stretch between the 16 dp side margins.
        val label = TextView(this).apply {
            id = View.generateViewId()
            minHeight = dpToPx(56)
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            TextViewCompat.setTextAppearance(this, R.style.TextAppearance_Dalvenix_Button)
            typeface = ResourcesCompat.getFont(context, R.font.dalvenix_mono_book)
            background = ContextCompat.getDrawable(this@DalvenixPayActivity, R.drawable.bg_solid_white_regular)
            setRippleForeground()
            val horizontal = dpToPx(12)
            val vertical = dpToPx(8)
            setPadding(horizontal, vertical, horizontal, vertical)
            setText(R.string.load_from_gallery)
            visibility = View.GONE
        }
        // Kept so that showPositionCode and the payConfirmed flow can toggle its visibility.
        loadFromGalleryLabel = label

        rootLayout.addView(label)
        // Cloning the root layout keeps the existing constraints of the other children when
        // applyTo rewrites the set.
        ConstraintSet().apply {
            clone(rootLayout)
            connect(label.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(16))
            connect(label.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(16))
            connect(label.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(16))
            applyTo(rootLayout)
        }

        // Below API 29 without the permission, a request goes out with REQUEST_STORAGE, and
        // onRequestPermissionsResult passes the answer back to the delegate. In every other case
        // the grant callback runs directly and opens the picker.
        label.onTapped {
            val delegate = readExternalStoragePermissionDelegate
            // Reading images needs the storage permission only below Android 10
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !delegate.hasPermissions()) {
                delegate.requestPermissionsWithCode(REQUEST_STORAGE)
            } else {
                delegate.onGranted.invoke()
            }
        }
    }

    fun showPositionCode() {
        // This only reveals the code group and gallery label, and re-enables the analyzer, while
        // codeGroupReady is true. The payConfirmed, firstTimeOpened and loading flows clear it;
        // the amount, card, reward and resume-scanning flows set it again.
        if (codeGroupReady) {
            binding.positionCodeGroup.visibility = View.VISIBLE
            loadFromGalleryLabel?.visibility = View.VISIBLE
            barcodeImageAnalyzer.scanning = true
        }
    }

    /**
     * The extension compiles to the same JVM signature as the two-argument hideWithAnimation it
     * calls, so it is given a different JVM name.
     */
    @JvmName("hideViewWithAnimation")
    fun View.hideWithAnimation(onHidden: (() -> Unit)?) = hideWithAnimation(this, onHidden)

    fun View.showWithAnimation() = showWithAnimation(this)

    /**
     * Shows the error with no title.
     */
    fun showAlertWithDefaults(message: String) = showErrorMessage(null, message)

    /** A message with one action button; the second button (OK) runs [secondButtonAction]. */
    fun showDialogWithDefaults(
        message: String,
        buttonText: String,
        action: () -> Unit,
        secondButtonAction: (() -> Unit)? = null
    ) {
        // The dialog is not cancelable, so one of the two buttons must be pressed. OK runs
        // secondButtonAction if one was given, and otherwise resumes scanning.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ -> action() }
            .setNegativeButton(android.R.string.ok) { _, _ -> secondButtonAction?.invoke() ?: resumeScanning() }
            .show()
    }

    /**
     * Once the card is hidden, the flag is set again. In camera mode ResumeScanningAction runs; in
     * intent-code mode the code group is revealed instead.
     */
    fun resumeScanning() {
        hideWithAnimation(payCardView) {
            codeGroupReady = true
            if (shouldOpenCamera) ResumeScanningAction(this)() else showPositionCode()
        }
    }

    /**
     * After a payment started from an intent code, the activity switches to camera mode, which
     * adds the gallery label and lets the base class open the camera.
     */
    override fun onNewPayment() {
        hideWithAnimation(payCardView) {
            if (shouldOpenCamera) {
                resumeScanning()
            } else {
                shouldOpenCamera = true
                onShouldOpenCameraChanged()
            }
        }
    }

    /**
     * Finishes this screen and then opens the transaction details, with this activity still passed
     * as the context.
     */
    override fun onTransactionDetails(transactionId: String) {
        hideWithAnimation(payCardView) {
            finish()
            Actions.openTransactionDetails(this, transactionId)
        }
    }

    override fun onCardActivationDetails(displayName: String) {
        hideWithAnimation(payCardView) {
            finish()
            Actions.openCards(this, displayName, false)
        }
    }

    /**
     * The pay card starts hiding immediately, and confirming the dialog always resumes scanning.
     */
    override fun showErrorMessage(title: String?, message: String?, onConfirm: (() -> Unit)?) {
        hideWithAnimation(payCardView, null)
        super.showErrorMessage(title, message) {
            resumeScanning()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The card is created hidden, spans the full width, and is pinned to the parent bottom
        // with zero side margins.
        payCardView = DalvenixPayCardView(this).apply {
            id = View.generateViewId()
            visibility = View.GONE
        }
        rootLayout.addView(
            payCardView,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        ConstraintSet().apply {
            clone(rootLayout)
            connect(payCardView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            val margin = dpToPx(0)
            connect(payCardView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
            connect(payCardView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
            applyTo(rootLayout)
        }
        // Card button events come back to this activity through PayCardListener.
        payCardView.setup(PayCardListener(this))

        // Each collector below gets this activity as its lifecycle owner, and each observer or
        // handler is constructed with the activity so it can drive the UI.
        with(viewModel) {
            barcodeData.collectWhenStarted(this@DalvenixPayActivity, BarcodeObserver(this@DalvenixPayActivity))
            scanningResumed.collectWhenStarted(this@DalvenixPayActivity, PositionCodeObserver(this@DalvenixPayActivity))
            amountTapped.collectWhenStarted(this@DalvenixPayActivity, BarcodeWithAmountObserver(this@DalvenixPayActivity))
            // The flag is set before the handler runs, so a later showPositionCode can reveal the
            // code group.
            cardPan.collectWhenStarted(this@DalvenixPayActivity) {
                codeGroupReady = true
                CodeWithAliasPanObserver(this@DalvenixPayActivity)(it)
            }
            // As with cardPan, the flag is re-enabled before the reward handler runs.
            rewardCode.collectWhenStarted(this@DalvenixPayActivity) {
                codeGroupReady = true
                RewardCodeHandler(it, this@DalvenixPayActivity).handle()
            }
            errors.collectWhenStarted(this@DalvenixPayActivity) { error ->
                BarcodeErrorHandler(error, this@DalvenixPayActivity).handle()
            }
            failureEvents.collectWhenStarted(this@DalvenixPayActivity) { failure ->
                handleFailure(failure)
            }
            // In camera mode the user returns to scanning. With an intent code there is nothing to
            // scan, so the screen closes.
            dismissSignal.collectWhenStarted(this@DalvenixPayActivity) {
                if (shouldOpenCamera) {
                    resumeScanning()
                } else {
                    finish()
                }
            }
            // Before the confirm handler runs, analysis stops, the code group is locked and the
            // gallery label is hidden, so no second code is read during confirmation.
            payConfirmed.collectWhenStarted(this@DalvenixPayActivity) { data ->
                barcodeImageAnalyzer.scanning = false
                codeGroupReady = false
                loadFromGalleryLabel?.visibility = View.GONE
                ConfirmCodeHandler(data, this@DalvenixPayActivity).handle()
            }
            // The code group stays locked while the first-state handler shows its content.
            firstTimeOpened.collectWhenStarted(this@DalvenixPayActivity) { data ->
                codeGroupReady = false
                FirstStateHandler(data, this@DalvenixPayActivity).handle()
            }
            loadingState.collectWhenStarted(this@DalvenixPayActivity, ScanLoadingObserver(this@DalvenixPayActivity))
            buttonState.collectWhenStarted(this@DalvenixPayActivity, ButtonStateObserver(this@DalvenixPayActivity))
            scanSuccess.collectWhenStarted(this@DalvenixPayActivity, UiEventObserver(this@DalvenixPayActivity))
        }
        // Camera mode gets the gallery label now. Otherwise the pay code comes from the intent
        // extra.
        if (shouldOpenCamera) {
            addLoadFromGalleryLabel()
        } else {
            // Process the pay code passed in the intent extra
            intent.getStringExtra(EXTRA_DALVENIX_PAY_CODE).takeIf { payCode ->
                if (payCode == null) {
                    // A missing extra is logged and nothing is processed, so the screen stays
                    // idle.
                    Logger.logException(Exception("EXTRA_DALVENIX_PAY_CODE is null"))
                }
                payCode != null
            }?.let { payCode ->
                lifecycleScope.launch {
                    // After a 750 ms delay, the intent code is fed to onBarcodeScanned as if it
                    // had been scanned.
                    delay(750L)
                    onBarcodeScanned(payCode, 0)
                }
            }
        }
    }

    /**
     * This overrides a deprecated platform callback, so the annotation is carried over. Only
     * REQUEST_STORAGE is handled here; every other code goes to the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_STORAGE -> readExternalStoragePermissionDelegate.checkAndDispatch()
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Hides the card and then closes the screen.
     */
    override fun onBackToHome() {
        hideWithAnimation(payCardView) {
            finish()
        }
    }

    /**
     * Only hides the pay card.
     */
    fun handleFailure(failure: Failure) {
        hideWithAnimation(payCardView, null)
    }

    companion object {
        /**
         * Intent extra key under which callers pass a pay code to process without the camera.
         */
        const val EXTRA_DALVENIX_PAY_CODE = "com.dalvenix.features.services.aircashpay.extra.paycode"
        /**
         * Request code that links the storage permission request to its result in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_STORAGE = 43691

        /**
         * Lets code holding an activity reference call showPositionCode through the companion.
         */
        fun showPositionCode(activity: DalvenixPayActivity) = activity.showPositionCode()
    }
}
