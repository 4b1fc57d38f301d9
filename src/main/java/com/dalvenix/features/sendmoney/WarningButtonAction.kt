package com.dalvenix.features.sendmoney

/**
 * Precondition: buttonState must be Warning; any other state makes invoke throw
 * ClassCastException.
 */
class WarningButtonAction(
    private val activity: SendMoneyActivity,
    private val buttonState: SendMoneyUiState.ButtonUiState
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onWarningButtonTapped(
            (buttonState as SendMoneyUiState.ButtonUiState.Warning).action
        )
    }
}
