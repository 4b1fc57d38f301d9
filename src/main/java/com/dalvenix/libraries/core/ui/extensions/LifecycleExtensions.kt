package com.dalvenix.libraries.core.ui.extensions

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Finds a LifecycleOwner by traversing the Context hierarchy.
 * Unwraps both AppCompat and platform ContextThemeWrapper instances.
 */
fun Context.findLifecycleOwner(): LifecycleOwner? = when (this) {
    is LifecycleOwner -> this
    is ContextThemeWrapper -> baseContext.findLifecycleOwner()
    is android.view.ContextThemeWrapper -> baseContext.findLifecycleOwner()
    else -> null
}

/**
 * Gets the LifecycleCoroutineScope of the containing LifecycleOwner, if one can be found.
 *
 * Example:
 * ```kotlin
 * context.findLifecycleScope()?.launch {
 *     // ...
 * }
 * ```
 */
fun Context.findLifecycleScope(): LifecycleCoroutineScope? {
    // Null when no LifecycleOwner is reached through the wrapper chain. The returned scope is
    // cancelled when its owner is destroyed.
    return findLifecycleOwner()?.lifecycleScope
}

/**
 * Launches [block] in this owner's lifecycleScope, repeating it every time the lifecycle
 * reaches [state].
 *
 * Example:
 * ```kotlin
 * launchRepeatingOnState(Lifecycle.State.STARTED) {
 *     myFlow.collect { data -> /* update UI */ }
 * }
 * ```
 */
fun LifecycleOwner.launchRepeatingOnState(
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit,
) {
    // The outer coroutine stays suspended in repeatOnLifecycle until DESTROYED. The block is
    // cancelled whenever the lifecycle drops below [state] and started fresh each time it reaches
    // [state] again.
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(state, block)
    }
}

/**
 * Launches [block] in this lifecycle's coroutineScope, repeating it every time the lifecycle
 * reaches STARTED.
 */
fun Lifecycle.launchRepeatingOnStarted(
    block: suspend CoroutineScope.() -> Unit,
) {
    // Same behaviour as the LifecycleOwner overload, fixed to STARTED.
    coroutineScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}
