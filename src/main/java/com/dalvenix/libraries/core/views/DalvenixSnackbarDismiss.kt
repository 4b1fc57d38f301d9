/*
 * Suspends for delayTime milliseconds, then dismisses the given snackbar.
 */
package com.dalvenix.libraries.core.views

import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay

internal suspend fun dismissAfterDelay(delayTime: Long, snackbar: Snackbar) {
    delay(delayTime)
    snackbar.dismiss()
}
