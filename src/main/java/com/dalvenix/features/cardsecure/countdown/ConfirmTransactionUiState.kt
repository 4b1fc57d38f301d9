/*
 * Screen state with one flag, set when the countdown has ended.
 */
package com.dalvenix.features.cardsecure.countdown

internal data class ConfirmTransactionUiState(
    val countDownFinished: Boolean
)
