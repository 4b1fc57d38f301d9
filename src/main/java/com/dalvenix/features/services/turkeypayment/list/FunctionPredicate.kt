/*
 * Wraps a Kotlin lambda as a java.util.function.Predicate, forwarding each test call to it.
 */
package com.dalvenix.features.services.turkeypayment.list

import java.util.function.Predicate

internal class FunctionPredicate(private val function: (element: Any?) -> Boolean) : Predicate<Any?> {
    override fun test(element: Any?): Boolean = function.invoke(element)
}
