/*
 * One-off top-up screen actions: a profile-verification prompt, or a success dialog with the
 * amount and transaction ID.
 */
package com.dalvenix.features.topup.shared

import androidx.annotation.StringRes
import com.dalvenix.libraries.core.domain.Money

sealed interface TopUpAction {
    class ShowVerifyProfileDialog(@StringRes val messageRes: Int) : TopUpAction
    class ShowSuccessDialog(val amount: Money, val transactionId: String) : TopUpAction
}
