/*
 * Defines the two outcomes a PIN change reports: mismatch or success.
 */
package com.dalvenix.libraries.cardactions.pin

sealed interface ChangePinEvent {
    object PinNotTheSame : ChangePinEvent
    data class ChangePinSuccess(
        val oldPin: String?,
        val isFullScreen: Boolean
    ) : ChangePinEvent
}
