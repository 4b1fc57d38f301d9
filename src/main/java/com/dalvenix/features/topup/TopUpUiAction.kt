/*
 * Models the closed set of one-off commands the top-up screen logic sends to its UI.
 */
package com.dalvenix.features.topup

import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.Territory

sealed interface TopUpUiAction {
    data class ChangeTransactionMethod(val oldTransactionMethod: Settings.TransactionMethod?) :
        TopUpUiAction
    object HideKeyboard : TopUpUiAction

    /**
     * These are plain classes, so every instance is distinct and compares by identity.
     */
    class ShowBlockedDialog : TopUpUiAction
    class ShowSuccessDialog : TopUpUiAction
    data class UpdateLocation(val territory: Territory) : TopUpUiAction
}
