/*
 * Logs button-click and screenshot analytics events, sending an empty string when no screen name
 * is given.
 */
package com.dalvenix.libraries.core.extensions

import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.analytics.AnalyticsEvent

fun trackButtonClick(screenName: String?, name: String) = Analytics.logEvent(
  AnalyticsEvent(
    "button_click",
    mapOf(
      "screenName" to (screenName ?: ""),
      "button_name" to name
    )
  )
)

fun trackScreenshot(screenName: String?) = Analytics.logEvent(
  AnalyticsEvent(
    "screenshot",
    mapOf(
      "screenName" to (screenName ?: "")
    )
  )
)
