/*
 * Events carrying no data, each naming one transaction result dialog for the screen to open.
 */
package com.dalvenix.features.cardsecure

sealed interface CardSecureEvent {
    data object OpenTransactionErrorDialog : CardSecureEvent
    data object OpenTransactionAlreadyConfirmedDialog : CardSecureEvent
    data object OpenTransactionAlreadyRejectedDialog : CardSecureEvent
}
