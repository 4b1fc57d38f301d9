/*
 * Passes a ScanSuccessListener to the d method of the given ReadableConfig's config, and returns
 * nothing.
 */
package app.text

import androidx.camera.core.impl.ReadableConfig
import com.dalvenix.libraries.codescanning.decoder.hms.ScanSuccessListener

fun addListener(
    readableConfig: ReadableConfig,
    scanSuccessListener: ScanSuccessListener,
) {
    readableConfig.config.d(scanSuccessListener)
}
