/*
 * Holds the timer's display state: time remaining and whether the count-down has reached zero.
 */
package com.dalvenix.libraries.core.timer

import kotlin.time.Duration

data class TimerUiState(
    val currentTime: Duration = Duration.ZERO,
    val isTimerFinished: Boolean = false
)
