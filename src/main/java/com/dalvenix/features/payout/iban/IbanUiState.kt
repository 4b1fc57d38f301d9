/*
 * Immutable state pairing an IBAN text with flags for whether the user entered it and whether it
 * is valid.
 */
package com.dalvenix.features.payout.iban

data class IbanUiState(
    val iban:String,
    val isUserInputIban:Boolean,
    val isValidIban:Boolean
) {
    companion object
}
