/*
 * Shows a bottom sheet with a cash payout barcode, the amount, fee and total taken from the
 * fragment arguments, and an optional digit code whose validity counts down through a
 * TimerViewModel. onViewCreated reads the arguments, fills the views and starts the countdown
 * through updateCodeTimer. The collected timer state then formats the remaining time and calls
 * onCodeExpiredListener once the timer reports it has finished. On API 34+ a screen capture
 * callback is registered in onStart and unregistered in onStop, and onCreateDialog applies
 * FLAG_SECURE unless screenshots are allowed.
 */
package com.dalvenix.features.payout.cash

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.view.View
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.databinding.BottomSheetPayoutCashBinding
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
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayoutCashBottomSheet : BaseBottomSheetDialogFragment() {

    override val layoutResId: Int = R.layout.bottom_sheet_payout_cash

    /**
     * ScreenCaptureAnalytics reads this name when it reports a capture of this screen.
     */
    override val screenName: String = "wallet-withdraw-barcode"

    override val viewModel: BaseViewModel = BaseViewModel()

    /**
     * The state of this timer drives both the remaining-time label and the expiry callback.
     */
    private val timerViewModel: TimerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullScreen()
    }

    val binding by viewBinding(BottomSheetPayoutCashBinding::bind)

    /**
     * The same instance is kept so that onStop unregisters exactly what onStart registered; it is
     * only set on API 34+.
     */
    private var screenCaptureCallback: ScreenCaptureAnalytics? = null

    var onDismissListener: (() -> Unit)? = null

    /**
     * Called both when the countdown finishes and when the digit code label is tapped.
     */
    var onCodeExpiredListener: (() -> Unit)? = null

    override fun onStart() {
        super.onStart()

        // Activity.registerScreenCaptureCallback exists only from API 34, which matches the
        // @RequiresApi on ScreenCaptureAnalytics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = ScreenCaptureAnalytics(fragment = this)
            val callback = screenCaptureCallback!!
            requireActivity().registerScreenCaptureCallback(requireActivity().mainExecutor, callback)
        }
    }

    override fun onStop() {
        super.onStop()

        val callback = screenCaptureCallback

        // The type check smart-casts the nullable field so it can be passed to unregister; the
        // check is false when nothing was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            callback is Activity.ScreenCaptureCallback
        ) {
            requireActivity().unregisterScreenCaptureCallback(callback)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Only the part of the main title that matches the wallet-name string, located with
            // indexOf, is set in the bold font.
            val spannableTitle = getString(R.string.payout_cash_main_title_dalvenix_wallet).let { span ->
                SpannableString(getString(R.string.payout_cash_main_title)).apply {
                    setFontSpan(
                        start = indexOf(span),
                        length = span.length,
                        typeface = context?.let { ResourcesCompat.getFont(it, R.font.bold) }
                    )
                }
            }
            payoutCashTitle.text = spannableTitle

            // Nothing below is filled in unless both extraBarcodeData and extraAmount are present;
            // the fee and total may still be null.
            arguments?.getString("extraBarcodeData")?.let { barcodeData ->
                val digitCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requireArguments().getParcelable("extraDigitCode", DigitCode::class.java)
                } else {
                    arguments?.getParcelable<Parcelable>("extraDigitCode") as? DigitCode
                }

                arguments?.getString("extraAmount")?.let { amount ->
                    val fee = arguments?.getString("extraFee")
                    val total = arguments?.getString("extraTotal")
                    // The title depends only on whether a digit code was passed.
                    val mainAmountTxt = if (digitCode != null) getString(R.string.withdraw_successful_title)
                    else getString(R.string.payout_claim_cash_title_success)

                    payoutCashQrTitle.text = mainAmountTxt
                    barcode.apply {
                        data = barcodeData
                        // getBoolean returns false for a missing key, so the fallback to true
                        // applies only when arguments is null.
                        screenshotsEnabled = arguments?.getBoolean("extraScreenshotsEnabled") ?: true

                        setVisibility(View.VISIBLE)
                    }

                    with(digitCode) {
                        if (this == null) {
                            // Without a digit code the timer is still restarted with zero minutes,
                            // and the label stays hidden.
                            updateCodeTimer(null)

                            digitCodeView.setVisibility(View.GONE)
                        } else {
                            digitCodeView.setVisibility(View.VISIBLE)

                            val verificationCode = code
                            val validityMinutes = validityMinutes

                            digitCodeView.setDigitCode(
                                verificationCode,
                                validityMinutes,
                                R.plurals.topup_digit_code_valid_minutes,
                            )

                            // Tapping the code label is handled the same way as the code expiring.
                            digitCodeView.listener = (object : DigitCodeView.DigitCodeListener {
                                override fun onLabelTapped() {
                                    onCodeExpiredListener?.invoke()
                                }
                            })

                            updateCodeTimer(validityMinutes)
                        }
                    }

                    payoutCashAmount.text = getString(R.string.withdraw_amount_hash_final, amount)
                    payoutCashTotalAmount.text = getString(R.string.cash_bs_amount_hash, total)
                    payoutCashFeeAmount.text = getString(R.string.cash_bs_fee_hash, fee)
                }
            }
        }

        binding.apply {
            closeButton.setFirstTapListener {
                dismiss()
            }

            locationsButton.setDebouncedOnTapListener {
                Actions.openMap(requireContext(), LocationsFilter.PAYOUTS)
            }

            with(timerViewModel.uiState) {
                // Collection is tied to viewLifecycleOwner, so updates arrive only while the view
                // is started.
                collectWhenStarted(viewLifecycleOwner) { state ->
                    if (state.isTimerFinished) {
                        onCodeExpiredListener?.invoke()
                    }

                    // For example, 4 min 5 s gives 4 minutes and 245 % 60 = 5 seconds, which is
                    // shown as "4:05".
                    val minutes = state.currentTime.toLong(DurationUnit.MINUTES)
                    val seconds = state.currentTime.toLong(DurationUnit.SECONDS) % 60
                    val formattedTimer = String.format("%d:%02d", minutes, seconds)

                    binding.codeValidRemainingTimeLabel.text = formattedTimer
                }
            }
        }
    }

    /**
     * Lets the host react after the sheet closes by any route, including the close button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        arguments?.let {
            // Block screenshots of the dialog unless they are explicitly allowed
            if (!it.getBoolean("extraScreenshotsEnabled")) {
                // FLAG_SECURE keeps the window content out of screenshots and off non-secure
                // displays.
                dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }

        return dialog
    }

    /**
     * Hides the label when validityMinutes is null or 0. It then cancels any running countdown
     * before starting a new one of that many minutes, so a value of 5 starts a 5-minute timer.
     */
    fun updateCodeTimer(validityMinutes: Int?) {
        val validityMinutes = validityMinutes ?: 0

        binding.codeValidRemainingTimeLabel.setVisibility(
            if (validityMinutes == 0) View.GONE else View.VISIBLE
        )

        timerViewModel.apply {
            cancelTimer()
            startTimer(validityMinutes.minutes)
        }
    }
}
