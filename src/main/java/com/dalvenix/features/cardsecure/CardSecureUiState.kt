/*
 * Holds the transaction details shown on the card-secure screen.
 */
package com.dalvenix.features.cardsecure

data class CardSecureUiState(val transactionInfo: TransactionInfo)
