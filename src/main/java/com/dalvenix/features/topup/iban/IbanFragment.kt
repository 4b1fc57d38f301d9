/*
 * Shows bank-transfer top-up details from an activity-scoped IbanViewModel, so its state is shared
 * with other fragments in the same activity. renderState writes the IBAN, model, reference number
 * and a PDF_417 barcode into the view. Tap handlers emit IbanAction events through the view model,
 * and consumeEvent turns each event into a barcode bottom sheet or a dialog. On API 34 and above,
 * a screen-capture callback is registered in onStart and unregistered in onStop, so it is only
 * active while the fragment is started. When the save-failure dialog asks to be dismissed, storage
 * permissions are requested.
 */
package com.dalvenix.features.topup.iban

import android.Manifest
import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.cash.ScreenCaptureAnalytics
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentBankTopupBinding
import com.dalvenix.libraries.barcode.BarcodeBottomSheetDialog
import com.dalvenix.libraries.barcode.setBarcode
import com.dalvenix.libraries.core.base.BaseFragment2
import com.dalvenix.libraries.core.extensions.setBoldSpan
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.iban.SaveIbanBarcodeFailureDialog
import com.dalvenix.libraries.iban.SaveIbanBarcodeSuccessDialog
import com.dalvenix.libraries.permissions.PermissionsDelegate
import com.google.zxing.BarcodeFormat
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class IbanFragment :
    BaseFragment2<IbanUiState, IbanAction>(R.layout.fragment_bank_topup),
    SaveIbanBarcodeFailureDialog.Listener {

    /**
     * Without this JVM name, the private property's getter would compile to getViewModel() and
     * clash with the overridden getViewModel() below.
     */
    @get:JvmName("getIbanViewModel")
    private val viewModel: IbanViewModel by activityViewModel()
    private val binding by viewBinding(FragmentBankTopupBinding::bind)

    override fun getViewModel() = viewModel

    override fun getViewBinding() = binding

    // Notified by the activity when the user captures the screen
    private var screenCaptureCallback: ScreenCaptureAnalytics? = null

    /**
     * This is lazy because requireActivity() throws before the fragment is attached, so the
     * delegate can only be built on first use.
     */
    private val externalStoragePermissionsDelegate by lazy {
        PermissionsDelegate(
            requireActivity(),
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            {},
            {}
        )
    }

    @Suppress("MagicNumber")
    override fun onStart() {
        super.onStart()
        // Activity.registerScreenCaptureCallback exists only from API 34 (UPSIDE_DOWN_CAKE), so
        // older devices skip screen-capture tracking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = ScreenCaptureAnalytics(this)
            requireActivity().registerScreenCaptureCallback(
                requireActivity().mainExecutor,
                screenCaptureCallback!!
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The is-check also fails when the callback is null, which happens when onStart never
        // registered one, so unregister is only called for a callback that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            screenCaptureCallback is Activity.ScreenCaptureCallback
        ) {
            requireActivity().unregisterScreenCaptureCallback(
                screenCaptureCallback as Activity.ScreenCaptureCallback
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            bankBarcodeImage.setDebouncedOnTapListener {
                // If there is no state yet, nothing is emitted. Otherwise the current barcode code
                // goes into the event.
                viewModel.state.value?.apply { viewModel.emitEvent(IbanAction.OpenBankBarcodeImage(this.code)) }
            }
            bankDownloadCodeButton.setDebouncedOnTapListener { viewModel.onSaveIbanBarcodeTap() }
            findOutMore.setDebouncedOnTapListener {
                viewModel.emitEvent(IbanAction.ShowInfoDialog)
            }

            // The highlight string is found inside the full label, and colour and bold spans are
            // applied over exactly its characters. For example, "IBAN" inside "Pay to IBAN" gives
            // a start of 7 and a length of 4.
            val highlightedText = getString(R.string.monri_bank_topup_label_highlight)
            val replaceText = getString(R.string.monri_bank_topup_label_with_highlight)
            val spannableStringBuilder = SpannableString(replaceText)
            val start = spannableStringBuilder.indexOf(highlightedText)
            val length = highlightedText.length
            spannableStringBuilder.setColorSpan(
                start,
                length,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.blue500
                )
            )
            spannableStringBuilder.setBoldSpan(start, length)
            bankLabel.text = spannableStringBuilder

            // The same span approach is used for the reference-number hint, but in red and without
            // bold.
            val highlightedHintText =
                getString(R.string.monri_bank_topup_reference_number_hint_highlight)
            val replaceHintText =
                getString(R.string.monri_bank_topup_reference_number_hint_with_highlight)
            val spannableStringBuilderHint = SpannableString(replaceHintText)
            val startHint = spannableStringBuilderHint.indexOf(highlightedHintText)
            val lengthHint = highlightedHintText.length
            spannableStringBuilderHint.setColorSpan(
                startHint,
                lengthHint,
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red500
                )
            )

            bankReferenceNumber.setSpannableStringToHint(spannableStringBuilderHint)

            // The OR keeps the existing paint flags and adds underline.
            findOutMore.paintFlags = findOutMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    override fun consumeEvent(event: IbanAction) {
        when (event) {
            is IbanAction.OpenBankBarcodeImage -> {
                // An empty code opens no sheet, so no barcode is generated from empty data.
                if (event.code.isNotEmpty()) {
                    // This uses the same PDF_417 format as the inline barcode in renderState, with
                    // rotation 0 and screenshots allowed in the enlarged view.
                    val barcodeBottomSheet = BarcodeBottomSheetDialog.newInstance(
                        data = event.code,
                        format = BarcodeFormat.PDF_417,
                        rotation = 0,
                        screenshotsEnabled = true
                    )
                    barcodeBottomSheet.show(childFragmentManager, "BarcodeBottomSheetDialog")
                }
            }
            // The dialogs are shown on childFragmentManager, so their lifecycle follows this
            // fragment.
            IbanAction.ShowSaveIbanBarcodeFailureDialog -> {
                val dialog = SaveIbanBarcodeFailureDialog()
                dialog.showSafely(childFragmentManager)
            }
            IbanAction.ShowSaveIbanBarcodeSuccessDialog -> {
                val dialog = SaveIbanBarcodeSuccessDialog()
                dialog.showSafely(childFragmentManager)
            }
            IbanAction.ShowInfoDialog -> {
                val dialog = MoreInformationDialog()
                dialog.showSafely(childFragmentManager)
            }
        }
    }

    /**
     * Every state update rewrites all the text fields and redraws the barcode from state.code.
     */
    override fun renderState(state: IbanUiState) {
        with(binding) {
            bankIban.text = state.iban
            bankModel.text = state.model
            bankReferenceNumber.text = state.referenceNumber
            bankBarcodeImage.setBarcode(
                0,
                type = BarcodeFormat.PDF_417,
                code = state.code
            )
        }
    }

    override fun getAnalyticsScreenName(): String = trackingScreenName

    /**
     * The value is computed on first access and then cached. With no "extraParentScreenName"
     * argument it is "wallet-topup-iban"; with "cards" it becomes "cards-iban".
     */
    val trackingScreenName: String by lazy {
        val parentScreenName = arguments?.getString("extraParentScreenName")
            ?: "wallet-topup"
        "$parentScreenName-iban"
    }

    /**
     * This is a callback from SaveIbanBarcodeFailureDialog.Listener. It requests read and write
     * external-storage permissions through the lazily built delegate.
     */
    override fun onDismissRequested() {
        PermissionsDelegate.requestPermissions(externalStoragePermissionsDelegate)
    }
}
