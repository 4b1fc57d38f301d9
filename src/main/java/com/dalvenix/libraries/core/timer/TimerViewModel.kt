/*
 * Runs one count-down at a time and publishes it as TimerUiState. startTimer cancels any running
 * job, resets the state, then collects a one-second CountDownFlow on the background dispatcher
 * into uiState; cancelTimer and onCleared stop it.
 */
package com.dalvenix.libraries.core.timer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.CoroutineDispatchers
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TimerViewModel(
    private val dispatchers: CoroutineDispatchers
) : ViewModel() {

    /**
     * Null whenever no count-down is running.
     */
    private var timerJob: Job? = null
    val uiState = MutableStateFlow(TimerUiState())

    companion object {
        private const val ONE_SECOND = 1000L
    }

    fun startTimer(totalDuration: Duration) {
        cancelTimer()
        val tickInterval = ONE_SECOND.milliseconds
        // Reset before launching so a finished flag from an earlier run does not linger.
        uiState.value = TimerUiState()
        timerJob = viewModelScope.launch(dispatchers.background) {
            CountDownFlow(totalDuration, tickInterval).collect { duration ->
                if (duration == Duration.ZERO) {
                    // CountDownFlow emits zero only as its last value, so this branch marks the
                    // timer finished.
                    uiState.update { it.copy(currentTime = duration, isTimerFinished = true) }
                } else {
                    uiState.update { it.copy(currentTime = duration) }
                }
            }
        }
    }

    override fun onCleared() {
        cancelTimer()
    }

    fun cancelTimer() {
        timerJob?.let {
            it.cancel()
            timerJob = null
        }
    }
}
