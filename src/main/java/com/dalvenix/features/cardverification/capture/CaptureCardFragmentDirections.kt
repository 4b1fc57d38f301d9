/*
 * Declares an empty companion object and defines no navigation directions.
 */
package com.dalvenix.features.cardverification.capture

class CaptureCardFragmentDirections {
  companion object {

  }
}
