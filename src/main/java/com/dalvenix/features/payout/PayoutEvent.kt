/*
 * Payout screen events: hide the keyboard, update the location to a territory, or show the
 * verify-profile dialog.
 */
package com.dalvenix.features.payout

import com.dalvenix.libraries.territory.Territory

sealed interface PayoutEvent {
    object HideKeyboard : PayoutEvent
    data class UpdateLocation(val territory: Territory) : PayoutEvent
    object ShowVerifyProfileDialog : PayoutEvent
}
