/*
 * Shows a top-up payment code in a bottom sheet, together with the amount, optional fee and total,
 * all read from the fragment arguments, and counts down the code's validity through a
 * TimerViewModel. When the countdown finishes or the user taps the code's label, it posts a
 * fragment result under the request key from the arguments, carrying an action code also read from
 * the arguments. A caller can swap in a new code through setDigitCode, which restarts the
 * countdown. On Android 14 and later, a screen-capture callback is registered on the host activity
 * in onStart and removed in onStop.
 */
package com.dalvenix.features.topup.easypay.ui.bottomsheet

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.cash.ScreenCaptureAnalytics
import com.dalvenix.features.services.partnership.orderaircashcard.ui.list.IntentExtrasHelper
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.BottomSheetTopUpEasyPayBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.timer.TimerViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView
import com.dalvenix.libraries.paymentcodes.DigitCode
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.minutes
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet that displays EasyPay digit code for top-up.
 */
internal class TopUpEasyPayBottomSheet @Deprecated("Use Builder") constructor() :
    BaseBottomSheetDialogFragment2() {

    private val binding by viewBinding(BottomSheetTopUpEasyPayBinding::bind, R.id.root)

    override val layoutResId: Int = R.layout.bottom_sheet_top_up_easy_pay

    override val analyticsScreenName: String? = "wallet-topup-easyPay"

    private val timerViewModel: TimerViewModel by viewModel()
    /**
     * Stays null below Android 14, because onStart only creates it on those versions.
     */
    private var screenCaptureCallback: ScreenCaptureAnalytics? = null

    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = ScreenCaptureAnalytics(this)
            // The callback runs on the activity's main executor, and the non-null assertion holds
            // because the field was assigned on the line above.
            requireActivity().registerScreenCaptureCallback(requireActivity().mainExecutor, screenCaptureCallback!!)
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            (screenCaptureCallback as? Activity.ScreenCaptureCallback)?.let {
                requireActivity().unregisterScreenCaptureCallback(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            val args = requireArguments()
            amountTextView.text = getString(R.string.easy_pay_amount_to_pay, args.getString(BundleOptions.KEY_AMOUNT))

            val fee = args.getString(BundleOptions.KEY_FEE)
            // Fee and total rows are shown only when their argument is non-empty; otherwise they
            // keep the visibility set in the layout.
            if (!fee.isNullOrEmpty()) {
                feeTextView.text = getString(R.string.easy_pay_fee_amount, args.getString(BundleOptions.KEY_FEE))
                feeTextView.visibility = View.VISIBLE
            }

            val total = args.getString(BundleOptions.KEY_TOTAL)
            if (!total.isNullOrEmpty()) {
                totalAmountTextView.text = getString(R.string.easy_pay_amount_total, args.getString(BundleOptions.KEY_TOTAL))
                totalAmountTextView.visibility = View.VISIBLE
            }

            // From Android 13 the code is read through IntentExtrasHelper, and below it through
            // the untyped getParcelable. Any value that is not a DigitCode gives null, so no code,
            // tap listener or countdown is set up.
            val digitCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                IntentExtrasHelper.getDigitCodeArg(args) as? DigitCode
            } else {
                args.getParcelable<Parcelable>(BundleOptions.KEY_DIGIT_CODE) as? DigitCode
            }
            if (digitCode != null) {
                binding.easyPayCodeWidget.setDigitCode(digitCode.code, digitCode.validityMinutes, null)
                binding.easyPayCodeWidget.listener = (
                    object : DigitCodeView.DigitCodeListener {
                        override fun onLabelTapped() {
                            sendResult()
                        }
                    }
                )

                startCountdown(digitCode.validityMinutes)
            }

            closeButton.setFirstTapListener { this@TopUpEasyPayBottomSheet.dismiss() }

            locationsButton.setDebouncedOnTapListener {
                Actions.openMap(requireContext(), LocationsFilter.PAYMENTS)
            }

            // Collection runs only while the view lifecycle is started. A finished timer posts the
            // result, and the label is still refreshed from the same state.
            timerViewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
                if (state.isTimerFinished) {
                    sendResult()
                }
                // Format time and display
                val duration = state.currentTime
                // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "2:05". Minutes
                // are not capped, so 61 minutes shows "61:00".
                val minutes = duration.inWholeMinutes
                val seconds = duration.inWholeSeconds % 60

                binding.codeValidRemainingTimeLabel.text = String.format("%d:%02d", minutes, seconds)
            }
        }
    }

    /** A refreshed code: shown in place of the old one, with its own countdown. */
    fun setDigitCode(digitCode: DigitCode) {
        // Reads binding, so it needs the sheet's view to exist already.
        binding.easyPayCodeWidget.setDigitCode(digitCode.code, digitCode.validityMinutes, null)
        startCountdown(digitCode.validityMinutes)
    }

    private fun startCountdown(validTimeMinutes: Int) {
        val digitCodeValidDuration = validTimeMinutes.minutes
        with(timerViewModel) {
            // A validity of zero hides the remaining-time label, but the timer is still started
            // with a zero duration.
            binding.codeValidRemainingTimeLabel.isVisible = validTimeMinutes != 0
            // Cancelling before starting keeps a refreshed code from running alongside the
            // countdown of the code it replaces.
            cancelTimer()
            startTimer(digitCodeValidDuration)
        }
    }

    private fun sendResult() {
        // The action code comes from the arguments, not from the timer, and getInt returns 0 when
        // the key was never set.
        val actionCode = requireArguments().getInt(ResultOptions.KEY_GENERATE_DIGIT_CODE_ACTION)
        val result = Bundle().also {
            it.putInt(ResultOptions.KEY_ACTION_CODE, actionCode)
        }
        val requestKey = requireArguments().getString(BundleOptions.KEY_REQUEST_CODE)
        // Without a request key in the arguments, no result is posted and the tap or expiry has no
        // effect outside the sheet.
        if (requestKey != null) {
            setFragmentResult(requestKey, result)
        }
    }

    /**
     * Argument keys, prefixed with the class name so they do not collide with other extras in the
     * same bundle.
     */
    class BundleOptions {
        companion object {
            const val KEY_AMOUNT = "TopUpEasyPayBottomSheet_keyAmount"
            const val KEY_FEE = "TopUpEasyPayBottomSheet_keyFee"
            const val KEY_TOTAL = "TopUpEasyPayBottomSheet_keyTotal"
            const val KEY_DIGIT_CODE = "TopUpEasyPayBottomSheet_keyDigitCode"
            const val KEY_REQUEST_CODE = "TopUpEasyPayBottomSheet_keyRequestCode"
        }
    }

    /**
     * KEY_ACTION_CODE names the entry in the posted result, while KEY_GENERATE_DIGIT_CODE_ACTION
     * is read from the arguments in sendResult.
     */
    class ResultOptions {
        companion object {
            const val KEY_ACTION_CODE = "TopUpEasyPayBottomSheet_keyActionCode"
            const val KEY_GENERATE_DIGIT_CODE_ACTION = "TopUpEasyPayBottomSheet_keyGenerateDigitCodeAction"
        }
    }

    class Builder(val kClass: KClass<TopUpEasyPayBottomSheet>) {
        val bundle: Bundle = Bundle()
    }
}
