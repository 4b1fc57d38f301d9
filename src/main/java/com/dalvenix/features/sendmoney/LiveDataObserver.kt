/*
 * Adapts a Kotlin function to a LiveData Observer, passing each changed value straight to that
 * function.
 */
package com.dalvenix.features.sendmoney

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters over the same function compare equal and share its hash, so LiveData treats
     * them as one observer.
     */
    override fun equals(other: Any?): Boolean =
        when {
            other is Observer<*> && other is FunctionAdapter -> function == other.functionDelegate
            else -> false
        }

    override fun hashCode(): Int = function.hashCode()
}
