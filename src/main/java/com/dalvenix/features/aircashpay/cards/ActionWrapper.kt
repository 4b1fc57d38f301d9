/*
 * Wraps a no-argument lambda as a function object that simply runs it when invoked.
 */
package com.dalvenix.features.aircashpay.cards

private class ActionWrapper(private val action: () -> Unit) : () -> Unit {

    override fun invoke() = action()
}
