package app.text

import androidx.camera.core.impl.ReadableConfig
import com.dalvenix.libraries.codescanning.decoder.hms.ScanSuccessListener

fun addListener(
    _this: ReadableConfig,
    scanSuccessListener: ScanSuccessListener,
) {
    _this.config.d(scanSuccessListener)
}
