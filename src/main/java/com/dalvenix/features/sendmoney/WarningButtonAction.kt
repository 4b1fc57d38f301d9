/*
 * Button callback that reports the tapped warning button's action to the view model.
 */
package com.dalvenix.features.sendmoney

class WarningButtonAction(
    private val activity: SendMoneyActivity,
    private val buttonState: SendMoneyUiState.ButtonUiState
) : () -> Unit {
    override fun invoke() {
        // buttonState must be a Warning; any other state makes the cast throw.
        activity.viewModel.onViewAction(
            SendMoneyViewAction.WarningButtonTapped((buttonState as SendMoneyUiState.ButtonUiState.Warning).action)
        )
    }
}
