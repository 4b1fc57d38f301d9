/*
 * Lists the one-off payout screen signals, and each case is a stateless singleton object.
 */
package com.dalvenix.features.payout.shared

sealed interface PayoutMethodEvent {
    object ShowVerifyProfileDialog : PayoutMethodEvent

    object ShowTransactionOverLimit : PayoutMethodEvent
    object ShowInsufficientBalance : PayoutMethodEvent
    object ShowAmountOverLimits : PayoutMethodEvent
}
