/*
 * Copies a Bundle to a map, reading each key with getString, so non-string values become null.
 */
package com.dalvenix.libraries.core.extensions

import android.os.Bundle

fun Bundle.bundleToMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
    keySet().forEach {
        set(it, getString(it))
    }
}
