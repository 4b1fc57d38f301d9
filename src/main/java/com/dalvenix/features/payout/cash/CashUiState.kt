/*
 * Holds the cash payout enabled flag, which is mutable and defaults to false.
 */
package com.dalvenix.features.payout.cash

class CashUiState(
    var isEnabled: Boolean = false
)
