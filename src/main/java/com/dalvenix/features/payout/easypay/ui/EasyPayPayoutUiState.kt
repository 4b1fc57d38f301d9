/*
 * Holds the EasyPay payout screen state; isUserValid stays null until a check finishes.
 */
package com.dalvenix.features.payout.easypay.ui

data class EasyPayPayoutUiState(
    val isUserValid: Boolean?
)
