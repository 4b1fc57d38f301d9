/*
 * Runs a suspending block on Dispatchers.IO and returns its result to the caller.
 */
package com.dalvenix.libraries.core.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun <Output : Any?> runOnIoDispatcher(
    crossinline function: suspend () -> Output
): Output {
    return withContext(Dispatchers.IO) {
        function()
    }
}
