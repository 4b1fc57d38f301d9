/*
 * Applies one SendMoneyUiState to the send-money screen. It sets visibility and enabled flags from
 * isPublic and the button state, writes the balance subtitle, and lets SetupWithBlock configure
 * the amount input. It also fills the initial message once and wires the warning button. Some
 * steps report back to the activity's viewModel, and the amount listener is attached at the end
 * only for non-public states.
 */
package com.dalvenix.features.sendmoney

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlinx.coroutines.launch

internal fun renderSendMoneyState(
    state: SendMoneyUiState,
    binding: ActivitySendMoneyBinding,
    title: String,
    activity: SendMoneyActivity
) {
    with(binding) {
        // A public state shows publicState and disables the phone, amount and message inputs.
        publicState.isVisible = state.isPublic
        sendButtonFrame.isVisible =
            !state.isPublic && state.buttonState is SendMoneyUiState.ButtonUiState.Default
        phoneInput.isEnabled = !state.isPublic
        amountInput.isEnabled = !state.isPublic
        messageInput.isEnabled = !state.isPublic

        // The subtitle is the title, a colon and the formatted total balance; for example, title
        // Balance and amount 50.00 give Balance: 50.00.
        toolbar.subtitle = buildString {
            append(title)
            append(@Suppress("HardcodedStringLiteral") ": ")
            append(state.totalBalance.formattedAmount)
        }
        amountInput.changeWithoutNotifyingListener(SetupWithBlock(state, activity))
        // The initial message is applied only while the entered message is empty and
        // initialMessage is not null, and the view model is then told through InitialMessageSet.
        val initialMessage =
            if (state.message.isEmpty()) state.initialMessage else null
        if (initialMessage != null) {
            messageInput.setText(initialMessage)
            activity.viewModel.onViewAction(SendMoneyViewAction.InitialMessageSet)
        }
        // The button area is updated through the activity's own binding.
        with(activity.binding.sendButtonFrame) {
            isVisible =
                !state.isPublic && state.buttonState is SendMoneyUiState.ButtonUiState.Default
        }
        with(activity.binding.warningButton) {
            // The warning button shows only for the Warning state, and the send frame only for
            // Default, so at most one of them is visible.
            isVisible = state.buttonState is SendMoneyUiState.ButtonUiState.Warning
        }
        when (val buttonState = state.buttonState) {
            is SendMoneyUiState.ButtonUiState.Default -> {
                activity.binding.sendButton.isEnabled = buttonState.isEnabled
            }

            is SendMoneyUiState.ButtonUiState.Warning -> {
                val warningButton =
                    activity.binding.warningButton
                warningButton.description = buttonState.message
                warningButton.actionText = buttonState.title
                // A new tap listener built from the current warning state is set on every render.
                warningButton.setDebouncedOnTapListener(onTap = WarningButtonAction(activity, buttonState))
            }
        }
        activity.binding.phoneInput.selectContact(state.selectedContact)
        if (state.isPublic) return
        // Public states return before this line, so the amount listener is attached only for
        // non-public states and only while activity.job is null.
        if (activity.job == null) activity.addOnAmountChangeListener(amountInput)
    }
}
