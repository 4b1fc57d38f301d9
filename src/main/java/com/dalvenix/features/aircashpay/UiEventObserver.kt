/*
 * Handles UI events. A successful scan starts the secondary sound player, and no sound plays if
 * that player is null.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.DalvenixPayUiEvent

class UiEventObserver(private val activity: DalvenixPayActivity) : suspend (DalvenixPayUiEvent) -> Unit {

    override suspend fun invoke(uiEvent: DalvenixPayUiEvent) {
        when (uiEvent) {
            is DalvenixPayUiEvent.SuccessfulScan -> { activity.secondarySoundPlayer?.start() }
        }
    }
}
