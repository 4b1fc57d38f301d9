/*
 * Event name plus string parameters, consumed by Analytics.logEvent.
 */
package com.dalvenix.libraries.analytics

data class AnalyticsEvent(
    val key: String,
    val params: Map<String, String>
)
