package com.dalvenix.features.splash

import com.google.firebase.dynamiclinks.PendingDynamicLinkData

internal class DynamicLinkDataCallback(private val callback: (DynamicLink?) -> Unit) :
  (PendingDynamicLinkData?) -> Unit {
  override fun invoke(data: PendingDynamicLinkData?) {
    // Null pending data is passed on as a null DynamicLink, so callers can tell when no link
    // arrived.
    callback(
      data?.run {
        DynamicLink(
          link = link,
          utmParams = link?.let { uri ->
            // This version of the library hands the link alone, so its utm_ query parameters are read from it.
            uri.queryParameterNames.filter { it.startsWith("utm_") }.associateWith { uri.getQueryParameter(it).orEmpty() }
          }.orEmpty()
        )
      }
    )
  }
}
