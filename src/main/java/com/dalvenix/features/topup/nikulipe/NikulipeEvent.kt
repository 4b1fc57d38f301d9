/*
 * A closed set of events: open a given URL, or show an error dialog.
 */
package com.dalvenix.features.topup.nikulipe

sealed interface NikulipeEvent {
    data class OpenNikulipeUrl(val url: String) : NikulipeEvent
    class ShowCardPaymentProcessorErrorDialog : NikulipeEvent
}
