package com.dalvenix.features.aircashpay

// Invoking this action always fails with a NullPointerException.
class BackToHomeTappedAction : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
