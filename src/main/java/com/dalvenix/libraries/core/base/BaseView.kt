/*
 * Declares a screen contract for rendering a view model's state, events, loading state and
 * failures. collectRenderers connects each of the view model's four flows to its matching method.
 * Each flow is collected in its own launchRepeatingOnStarted block, so no collection waits for
 * another to finish.
 */
package com.dalvenix.libraries.core.base

import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnStarted

interface BaseView<State, Event> {
    fun getViewBinding(): ViewBinding

    fun getViewModel(): BaseViewModel2<*, *>?

    fun renderState(state: State)

    fun consumeEvent(event: Event)

    fun renderLoadingState(state: LoadingState)

    fun renderFailure(failure: Failure)

    fun collectRenderers(lifecycle: Lifecycle) {
        lifecycle.launchRepeatingOnStarted {
            // If getViewModel() returns null, nothing is collected in this block.
            getViewModel()?.stateFlow?.collect {
                // Null states are skipped rather than rendered
                if (it != null) {
                    // Type erasure makes this cast unchecked, so a mismatched state type fails
                    // only where renderState uses the value.
                    renderState(it as State)
                }
            }
        }

        lifecycle.launchRepeatingOnStarted {
            getViewModel()?.eventFlow?.collect {
                consumeEvent(it as Event)
            }
        }

        lifecycle.launchRepeatingOnStarted {
            getViewModel()?.loadingStateFlow?.collect {
                renderLoadingState(it)
            }
        }

        lifecycle.launchRepeatingOnStarted {
            getViewModel()?.failureFlow?.collect {
                renderFailure(it)
            }
        }
    }
}
