package com.dalvenix.features.splash

import com.dalvenix.libraries.core.extensions.bundleToMap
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
          utmParams = utmParameters.bundleToMap().mapValues { it.value.toString() }
        )
      }
    )
  }
}
