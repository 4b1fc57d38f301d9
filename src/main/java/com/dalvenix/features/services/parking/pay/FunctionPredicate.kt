package com.dalvenix.features.services.parking.pay

import java.util.function.Predicate

/**
 * Predicate that delegates to [function].
 *
 * @property function Lambda function this predicate is based on.
 */
internal class FunctionPredicate<T>(private val function: (T?) -> Boolean) :
    Predicate<T> {

    /** @suppress */
    override fun test(element: T) = function(element)

}
