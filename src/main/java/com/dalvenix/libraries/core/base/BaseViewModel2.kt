package com.dalvenix.libraries.core.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of a [BaseView]: a screen state, one-off events (held back until the view collects them), a loading
 * state and failures, each published as a flow the view renders.
 */
abstract class BaseViewModel2<State, Event> : ViewModel() {
    val state = MutableStateFlow<State?>(null)
    val stateFlow: StateFlow<State?> = state

    private val events = BlockingMutableSharedFlow<Event>(viewModelScope)
    val eventFlow: Flow<Event> = events

    private val loadingState = MutableStateFlow<LoadingState>(LoadingState.Idle())
    val loadingStateFlow: StateFlow<LoadingState> = loadingState

    private val failures = MutableSharedFlow<Failure>()
    val failureFlow: Flow<Failure> = failures

    fun setState(newState: State?) {
        state.value = newState
    }

    fun updateState(update: (State?) -> State?) {
        state.value = update(state.value)
    }

    fun emitEvent(event: Event) {
        viewModelScope.launch { events.emit(event) }
    }

    fun setLoading() {
        loadingState.value = LoadingState.Loading()
    }

    fun setIdle() {
        loadingState.value = LoadingState.Idle()
    }

    /** Hides the loader and hands the failure to the view. */
    open fun showFailure(failure: Failure) {
        setIdle()
        viewModelScope.launch { failures.emit(failure) }
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** Runs [block] with the loader shown, hiding it when the block ends. */
    fun launchWithLoading(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        setLoading()
        try {
            block()
        } finally {
            setIdle()
        }
    }

    /** The value of a [Either.Right]; for a [Either.Left], [errorHandler] (or [showFailure]) runs and null is returned. */
    suspend fun <T> getOrHandleFailure(
        response: Either<Failure, T>,
        errorHandler: (suspend (Failure) -> Unit)? = null
    ): T? = when (response) {
        is Either.Right -> response.value
        is Either.Left -> {
            if (errorHandler != null) errorHandler(response.value) else showFailure(response.value)
            null
        }
    }

    @JvmName("getOrHandleFailureOf")
    suspend fun <T> Either<Failure, T>.getOrHandleFailure(errorHandler: (suspend (Failure) -> Unit)? = null): T? =
        getOrHandleFailure(this, errorHandler)

    suspend fun <T> handleEither(response: Either<Failure, T>, errorHandler: (suspend (Failure) -> Unit)? = null): T? =
        getOrHandleFailure(response, errorHandler)
}
