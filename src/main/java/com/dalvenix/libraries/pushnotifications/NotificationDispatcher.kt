/*
 * Holds three hot streams through which NotificationUtils passes transaction IDs, giveaway
 * parameters and rate-app events to collectors. With no replay and no buffer, an emit suspends
 * until every current subscriber has taken the value, and a value emitted while nobody collects is
 * lost.
 */
package com.dalvenix.libraries.pushnotifications

import com.dalvenix.libraries.actions.GiveawayScreenParameters
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NotificationDispatcher {

    internal val transactionFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Read-only view for consumers, so emitting stays within the module.
     */
    val transactionNotificationFlow by lazy {
        transactionFlow.asSharedFlow()
    }

    internal val giveawayFlow = MutableSharedFlow<GiveawayScreenParameters>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val giveawayNotificationFlow by lazy {
        giveawayFlow.asSharedFlow()
    }

    internal val rateAppFlow = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val rateAppNotificationFlow by lazy {
        rateAppFlow.asSharedFlow()
    }

}
