/*
 * A file counts as empty at length 0, which includes a missing file, or when a SecurityException
 * blocks the check.
 */
package com.dalvenix.libraries.core.extensions

import java.io.File

fun File.isEmpty(): Boolean =
  try {
    length() == 0L
  } catch (exception: SecurityException) {
    true
  }
