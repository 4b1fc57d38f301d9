/*
 * Outcomes of a deposit action; its only case is a success carrying the transaction id.
 */
package com.dalvenix.features.services.deposit

sealed class DepositActionState {
    data class Success(val transactionId: String) : DepositActionState()
}
