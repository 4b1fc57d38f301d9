/*
 * Reads the button-enabled flag and treats a calculation that is still in progress as disabled.
 */
package com.dalvenix.libraries.transactionmethods

val AmountInputCalculation.isButtonEnabled: Boolean
    get() = when (this) {
        is AmountInputCalculation.Finished -> isButtonEnabled
        AmountInputCalculation.InProgress -> false
    }
