/*
 * Wraps a Kotlin boolean function so it can be used as a java.util.function.Predicate.
 */
package com.dalvenix.features.services.enc.list

import java.util.function.Predicate

class Function1PredicateAdapter<T>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
