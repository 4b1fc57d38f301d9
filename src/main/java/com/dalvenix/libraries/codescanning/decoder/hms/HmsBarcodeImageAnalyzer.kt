/*
 * Decodes barcodes with the HMS scan kit, either from live CameraX frames passed to analyze or
 * from an image file given by URI. Both paths share one lazily built detector set to the HMS scan
 * types mapped from the supported formats. Both hand their results to ScanSuccessListener and
 * ScanFailureListener.
 */
package com.dalvenix.libraries.codescanning.decoder.hms

import android.annotation.SuppressLint
import android.content.Context
import android.media.Image
import android.net.Uri
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.dalvenix.libraries.core.Logger
import com.huawei.hms.ml.scan.HmsScanAnalyzer
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.mlsdk.common.MLFrame

internal class HmsBarcodeImageAnalyzer(
    supportedBarcodeFormats: List<BarcodeFormat>,
    onBarcodeScanned: (String, Int) -> Unit
) : BarcodeImageAnalyzer(onBarcodeScanned) {

    private val formatMapper = HmsBarcodeFormatMapper()

    /**
     * Built on first use by either path, and null when no formats map, in which case no detection
     * runs.
     */
    private val detector: Lazy<HmsScanAnalyzer?> = lazy {
        val formatIds = formatMapper.mapFormats(supportedBarcodeFormats)

        val scannerBuilder = HmsScanAnalyzerOptions.Creator()
        // setHmsScanTypes takes a first type plus a vararg of the rest, so the list is split and
        // the tail spread: [a, b, c] is passed as (a, b, c).
        val configuredBuilder = when (formatIds.size) {
            0 -> return@lazy null // No supported formats
            1 -> scannerBuilder.setHmsScanTypes(formatIds[0])
            else -> scannerBuilder.setHmsScanTypes(
                formatIds[0],
                *formatIds.subList(1, formatIds.size).toIntArray()
            )
        }

        val options: HmsScanAnalyzerOptions = configuredBuilder.create()
        HmsScanAnalyzer(options)
    }

    @ExperimentalGetImage
    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(proxy: ImageProxy) {
        val mediaImage: Image? = proxy.image

        // The frame is closed at once when not scanning, when there is no image, or when no
        // detector exists, so CameraX can deliver the next one; otherwise the proxy goes to the
        // listeners.
        if (scanning && mediaImage != null) {
            val rotationDegrees = proxy.imageInfo.rotationDegrees
            // Rotation as MLFrame quadrant index
            val rotation = when(rotationDegrees) {
                0 -> 0
                90 -> 1
                180 -> 2
                270 -> 3
                else -> throw IllegalArgumentException("Rotation must be 0, 90, 180, or 270.")
            }
            val image = MLFrame.fromMediaImage(mediaImage, rotation)

            detector.value?.analyzInAsyn(image)
                ?.addOnSuccessListener(ScanSuccessListener(2, this, proxy))
                ?.addOnFailureListener(ScanFailureListener(2, proxy))
                ?: proxy.close()
        }
        else proxy.close()
    }

    override fun readFromImage(
        context: Context,
        uri: Uri,
        onNoBarcode: () -> Unit
    ) {
        var frame: MLFrame? = null
        try {
            frame = MLFrame.fromFilePath(context, uri)
        } catch (e: Exception) {
            onNoBarcode()
            Logger.logExceptionWithMessage(e, "Failed reading file")
            return
        }
        // If the detector is null, nothing runs and neither callback is called.
        detector.value?.analyzInAsyn(frame)
            ?.addOnSuccessListener(ScanSuccessListener(1, this, onNoBarcode))
            ?.addOnFailureListener(ScanFailureListener(1, onNoBarcode))
    }
}
