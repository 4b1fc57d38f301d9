/*
 * Adapts a Kotlin function into a LiveData Observer. Its equality and hash follow the wrapped
 * function, so two wrappers around the same function instance compare as equal.
 */
package com.dalvenix.features.aircashcards.list

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserver<T>(
  private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
  override fun onChanged(value: T) {
    function(value)
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun equals(other: Any?): Boolean {
    // Any Observer that is also a FunctionAdapter matches when its delegate equals this function.
    if (other is Observer<*> && other is FunctionAdapter) {
      return this.function == other.getFunctionDelegate()
    }

    return false
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
