/*
 * Shows a bottom sheet with a cash top-up barcode built from fragment arguments, plus a digit code
 * with a countdown when one is passed. onCreateDialog reads the arguments to decide on
 * FLAG_SECURE. onViewCreated fills the barcode, description and code, then collects timer state.
 * startTimer restarts the TimerViewModel, whose state drives the remaining-time label and fires
 * onCompleteCallback once the timer reports finished. On API 34 and up, onStart registers a
 * screen-capture callback on the activity and onStop unregisters it.
 */
package com.dalvenix.features.topup.cash.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.payout.cash.ScreenCaptureAnalytics
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.BottomSheetTopUpCashBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.setFontSpan
import com.dalvenix.libraries.core.timer.TimerViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView
import com.dalvenix.libraries.paymentcodes.DigitCode
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopUpCashBottomSheet : BaseBottomSheetDialogFragment() {

    override val layoutResId = R.layout.bottom_sheet_top_up_cash
    override val screenName = "wallet-topup-barcode"
    override val viewModel = BaseViewModel()

    val binding by viewBinding(BottomSheetTopUpCashBinding::bind)
    private val timerViewModel: TimerViewModel by viewModel()

    var onCompleteCallback: (() -> Unit)? = null
    /**
     * Created on each onStart on API 34 and up, and kept so onStop can unregister that same
     * instance.
     */
    private var screenCaptureCallback: ScreenCaptureAnalytics? = null

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= 34) {
            screenCaptureCallback = ScreenCaptureAnalytics(this)
            requireActivity().registerScreenCaptureCallback(
                requireActivity().mainExecutor,
                screenCaptureCallback!!,
            )
        }
    }

    override fun onStop() {
        super.onStop()
        val callback = screenCaptureCallback
        // The type check also smart-casts, and skips the call when no callback was ever created.
        if (Build.VERSION.SDK_INT >= 34 && callback is Activity.ScreenCaptureCallback) {
            requireActivity().unregisterScreenCaptureCallback(callback)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Set FLAG_SECURE if screenshots are disabled
        val extrasArguments = arguments
        // With no arguments the window stays capturable. With arguments that lack the key,
        // getBoolean returns false, so the window is made secure.
        if (extrasArguments != null && !extrasArguments.getBoolean("extraScreenshotsEnabled")) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up custom title with font span for dialog title
        val titleText = getString(R.string.topup_barcode_title)
        val fontText = getString(R.string.topup_barcode_title_font)

        val titleSpannable = SpannableString(titleText).apply {
            // Only the part of the title matching topup_barcode_title_font gets the custom font.
            // The font is null when the fragment has no context.
            val start = indexOf(fontText)
            setFontSpan(start, fontText.length, context?.let {
                ResourcesCompat.getFont(it, R.font.bc5s)
            })
        }
        binding.pageTitle.text = titleSpannable

        val extras = arguments
        if (extras != null) {
            val barcodeData = extras.getString("extraBarcodeData")
            val amount = extras.getString("extraAmount")

            // If either the barcode data or the amount is missing, the barcode, description and
            // digit code stay unset. The buttons and the timer collection below are still wired.
            if (barcodeData != null && amount != null) {
                // API 33 and up reads the code through IntentExtras, older versions through the
                // untyped getParcelable. In both cases a value that is not a DigitCode becomes
                // null, and the code section stays hidden.
                val digitCode: DigitCode? = if (Build.VERSION.SDK_INT >= 33) {
                    IntentExtras.getDigitCode(extras) as? DigitCode
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("extraDigitCode") as? DigitCode
                }

                binding.ssBarcode.data = barcodeData

                // Apply screenshots setting
                val screenshotsEnabled = extras.getBoolean("extraScreenshotsEnabled", false)
                // Defaults to false, matching the FLAG_SECURE decision in onCreateDialog.
                binding.ssBarcode.screenshotsEnabled = screenshotsEnabled

                binding.tvDescription.text = getString(R.string.topup_barcode_description, amount)

                digitCode?.let { code ->
                    val digitCodeView = binding.digitCodeContainer
                    digitCodeView.visibility = View.VISIBLE
                    digitCodeView.setDigitCode(
                        digitCode = code.code,
                        count = code.validityMinutes,
                        pluralsRes = R.plurals.topup_digit_code_valid_minutes
                    )
                    // Tapping the code's label completes the sheet the same way an expired timer
                    // does.
                    digitCodeView.listener = (object : DigitCodeView.DigitCodeListener {
                        override fun onLabelTapped() {
                            onCompleteCallback?.invoke()
                        }
                    })
                    // The countdown length is the code's validity, so a 15-minute code starts the
                    // label at 15:00.
                    startTimer(expiresMinutes = code.validityMinutes)
                    binding.tvTitle.setText(R.string.topup_barcode_title_code)
                }
            }
        }

        binding.closeButton.setFirstTapListener { dismiss() }
        binding.locationsButton.setDebouncedOnTapListener {
            Actions.openMap(requireContext(), LocationsFilter.PAYMENTS)
        }

        timerViewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            if (state.isTimerFinished) {
                onCompleteCallback?.invoke()
            }

            // Minutes are whole minutes and seconds are the remainder, so 125 seconds left shows
            // as 2:05.
            val minutes = state.currentTime.toLong(DurationUnit.MINUTES)
            val seconds = state.currentTime.toLong(DurationUnit.SECONDS) % 60

            val finalTimerText = java.lang.String.format("%d:%02d", minutes, seconds)
            binding.codeValidRemainingTimeLabel.text = finalTimerText
        }
    }

    fun startTimer(expiresMinutes: Int) {
        with(timerViewModel) {
            binding.codeValidRemainingTimeLabel.visibility =
                if (expiresMinutes != 0) View.VISIBLE else View.GONE
            // Cancelling first stops an earlier countdown from running alongside the new one when
            // startTimer is called again.
            cancelTimer()
            startTimer(expiresMinutes.toDuration(DurationUnit.MINUTES))
        }
    }

    companion object
}
