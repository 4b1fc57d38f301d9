/*
 * Lets non-suspending ViewModel code send an event by launching the suspending emit in
 * viewModelScope.
 */
package com.dalvenix.libraries.core.ui.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

fun <T> ViewModel.emitEvent(
    eventsFlow: MutableSharedFlow<T>,
    event: T,
) {
    viewModelScope.launch {
        eventsFlow.emit(event)
    }
}
