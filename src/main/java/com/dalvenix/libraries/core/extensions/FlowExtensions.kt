/*
 * Collects flows only while a lifecycle owner is at least at a given state, running in its
 * lifecycleScope; observeOnce stops after the first value.
 */
package com.dalvenix.libraries.core.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job

/**
 * Collection restarts each time the lifecycle reaches minActiveState and stops when it drops
 * below; the returned Job ends with the owner's lifecycleScope.
 */
fun <T> Flow<T>.collectWithLifecycle(
  lifecycleOwner: LifecycleOwner,
  minActiveState: Lifecycle.State,
  action: suspend (value: T) -> Unit
) = flowWithLifecycle(
  lifecycle = lifecycleOwner.lifecycle,
  minActiveState = minActiveState,
).onEach {
  action(it)
}.launchIn(lifecycleOwner.lifecycleScope)

fun <T> Flow<T>.collectWhenStarted(
  lifecycleOwner: LifecycleOwner,
  action: suspend (value: T) -> Unit
) = collectWithLifecycle(
  lifecycleOwner = lifecycleOwner,
  minActiveState = Lifecycle.State.STARTED,
  action = action
)

fun <T> Flow<T>.observeOnce(
  owner: LifecycleOwner,
  action: suspend (T) -> Unit
) {
  // Cancelling the collecting job from inside onEach also ends the lifecycle-driven restarts, so
  // later STARTED transitions deliver nothing.
  flowWithLifecycle(
    lifecycle = owner.lifecycle,
    minActiveState = Lifecycle.State.STARTED
  ).onEach { value ->
    action(value)
    // Stops collecting after the first handled value
    coroutineContext.job.cancel()
  }.launchIn(owner.lifecycleScope)
}
