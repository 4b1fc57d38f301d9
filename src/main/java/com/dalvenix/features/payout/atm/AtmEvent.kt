/*
 * Carries ATM payout events, either a refreshed code with its validity in minutes or the dialog
 * data with code, validity, amount, fee and total.
 */
package com.dalvenix.features.payout.atm

import com.dalvenix.libraries.core.domain.Money

sealed interface AtmEvent {

    data class RefreshCode(val code: String, val validityMinutes: Int) : AtmEvent

    data class ShowAtmDialog(
        val code: String,
        val validityMinutes: Int,
        val amount: Money,
        val fee: String,
        val total: String
    ) : AtmEvent
}
