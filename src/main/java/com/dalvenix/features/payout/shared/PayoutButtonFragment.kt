/*
 * Shows the payout action area from a view model's state, with subclasses supplying that view
 * model and the handling for a missing button state. While the view is started, each UI state
 * shows the confirm button and hides the warning button for Default, or does the reverse for
 * Warning. The amount events also set the confirm button's enabled flag, so whichever of the two
 * flows emits last decides it. Tapping confirm calls onPayoutTapped, and tapping the warning emits
 * ShowAmountOverLimits.
 */
package com.dalvenix.features.payout.shared

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.databinding.FragmentPayoutButtonsBinding
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.transactionmethods.isButtonEnabled

@Suppress("LongMethod")
abstract class PayoutButtonFragment : BaseFragment() {

    val binding by viewBinding(FragmentPayoutButtonsBinding::bind)

    abstract val payoutViewModel: PayoutMethodViewModel

    abstract fun onEmptyState()

    /**
     * Final, so subclasses cannot replace this wiring and only shape it through payoutViewModel
     * and onEmptyState.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payoutViewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            when (val buttonState = state.buttonState) {
                is PayoutUiState.ButtonUiState.Default -> {
                    binding.confirmButton.apply {
                        visibility = View.VISIBLE
                        text = buttonState.getLabel(requireContext())
                        isEnabled = buttonState.enabled
                    }
                    binding.warningButton.isVisible = false
                }
                is PayoutUiState.ButtonUiState.Warning -> {
                    binding.confirmButton.isVisible = false
                    binding.warningButton.apply {
                        visibility = View.VISIBLE
                        // This runs on every Warning state, so the tap listener is replaced each
                        // time rather than stacked.
                        setDebouncedOnTapListener {
                            val viewModel = payoutViewModel
                            viewModel.emitEvent(viewModel.events, PayoutMethodEvent.ShowAmountOverLimits)
                        }
                        description = getString(buttonState.titleRes)
                        actionText = getString(buttonState.messageRes)
                    }
                }
                // No visibility is changed here, so both buttons keep whatever the previous state
                // left until the subclass acts.
                null -> onEmptyState()
            }
        }

        // This can override the enabled flag that a Default state has just set, and the reverse.
        payoutViewModel.amountEvents.collectWhenStarted(viewLifecycleOwner) { result ->
            binding.confirmButton.isEnabled = result.isButtonEnabled
        }

        binding.confirmButton.setDebouncedOnTapListener { payoutViewModel.onPayoutTapped() }
    }
}
