/*
 * Models amount input as either still calculating or finished with a button-enabled flag.
 */
package com.dalvenix.libraries.transactionmethods

sealed interface AmountInputCalculation {
    data class Finished(val isButtonEnabled: Boolean) : AmountInputCalculation
    object InProgress : AmountInputCalculation
}
