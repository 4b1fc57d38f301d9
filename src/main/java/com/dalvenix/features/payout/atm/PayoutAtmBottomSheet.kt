/*
 * Shows a full-screen bottom sheet with an ATM payout code, its amount, fee and total, and a
 * countdown of how long the code stays valid. The caller passes these values through the fragment
 * arguments under the companion keys. The host reacts through two callbacks: one when the sheet is
 * dismissed, and one when the code is treated as done. The code is treated as done when its label
 * is tapped or the timer reports it has finished. The timer view model's state drives the
 * remaining-time label for as long as the view is started.
 */
package com.dalvenix.features.payout.atm

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.databinding.BottomSheetPayoutAtmBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.timer.TimerViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit

class PayoutAtmBottomSheet : BaseBottomSheetDialogFragment() {
    lateinit var binding: BottomSheetPayoutAtmBinding
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Invoked from two places: a tap on the code view's label, and each timer state whose
     * isTimerFinished flag is true.
     */
    var onCodeCompletedCallback: (() -> Unit)? = null

    private val baseViewModel: BaseViewModel = BaseViewModel()
    private val timerViewModel: TimerViewModel by viewModel()

    override val layoutResId: Int = R.layout.bottom_sheet_payout_atm
    /**
     * The base class gets this plain instance, created directly, while the timer view model is
     * resolved through Koin.
     */
    override val viewModel: BaseViewModel = baseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFullScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // The base class inflates the layout; bind it to the generated view binding
        binding = BottomSheetPayoutAtmBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The code section is only shown when both the code and the amount were passed
        run {
            // return@run leaves only this block, so the close and locations buttons and the timer
            // collection below are still set up when the code or amount is missing.
            val token = arguments?.getString(EXTRA_CODE) ?: return@run
            val amount = arguments?.getString(EXTRA_AMOUNT) ?: return@run
            binding.vName.text = getString(R.string.payout_smart_atm_amount_title, amount)
            val fee = arguments?.getString(EXTRA_FEE)
            val total = arguments?.getString(EXTRA_TOTAL)

            binding.run {
                vFee.text = getString(R.string.payout_verify_fee, fee)
                vTotal.text = getString(R.string.payout_verify_total, total)
                arguments?.let { args ->
                    val validity = args.getInt(EXTRA_VALIDITY)
                    vToken.run {
                        isVisible = true
                        setDigitCode(token, validity, null)
                        listener = object : DigitCodeView.DigitCodeListener {
                            override fun onLabelTapped() {
                                onCodeCompletedCallback?.invoke()
                            }
                        }
                    }
                    startValidityTimer(validity)
                }
            }
        }
        binding.run {
            closeButton.setFirstTapListener {
                dismiss()
            }
            locationsButton.setDebouncedOnTapListener {
                Actions.openMap(
                    context = requireContext(),
                    locationsFilter = LocationsFilter.ATM
                )
            }
        }
        // Collects even when the code section was skipped. For 150 seconds remaining, minutes is 2
        // and seconds is 150 % 60 = 30, giving "2:30".
        timerViewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            if (state.isTimerFinished) onCodeCompletedCallback?.invoke()

            val minutes = state.currentTime.toLong(DurationUnit.MINUTES)
            val seconds = state.currentTime.toLong(DurationUnit.SECONDS) % 60
            binding.codeValidRemainingTimeLabel.text = String.format("%d:%02d", minutes, seconds)
        }
    }

    /**
     * Called from onViewCreated, and public so it can be called again with a new validity.
     */
    fun startValidityTimer(validity: Int) = timerViewModel.run {
        binding.codeValidRemainingTimeLabel.isVisible = validity != 0

        // Cancelling first means a repeated call replaces the running countdown with one of
        // validity minutes, for example 5 becomes 5.minutes.
        cancelTimer()
        startTimer(validity.minutes)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base dismissal however the sheet was closed, including through
        // closeButton.
        onDismissCallback?.invoke()
    }

    companion object {
        /**
         * Argument keys: EXTRA_VALIDITY is read as an Int, and the others are read as Strings.
         */
        const val EXTRA_CODE = "extraCode"
        const val EXTRA_VALIDITY = "extraValidity"
        const val EXTRA_AMOUNT = "extraAmount"
        const val EXTRA_FEE = "extraFee"
        const val EXTRA_TOTAL = "extraTotal"
    }
}
