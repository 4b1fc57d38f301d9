/*
 * Holds a received link and its utm_ query parameters keyed by name.
 */
package com.dalvenix.features.splash

import android.net.Uri

data class DynamicLink(
  val link: Uri?,
  val utmParams: Map<String, String>
)
